/*
 * Holds a message's default instance, its info string and its object array, and decodes an int of
 * flags from the start of the string. getSyntax and isMessageSetWireFormat read the two lowest
 * bits of those flags. getInfo and getObjects return the constructor inputs.
 */
package obfuscated;

public final class RawMessageInfo implements MessageInfo
{
    public final int flags;
    public final Object[] objects;
    public final MessageLite defaultInstance;
    public final String info;
    
    public RawMessageInfo(final com.google.android.gms.internal.mlkit_vision_barcode_bundled.n defaultInstance, final String info, final Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags are stored at the start of the info string, 13 bits per char above the surrogate range
        final char char1 = info.charAt(0);
        if (char1 < '\ud800') {
            this.flags = char1;
            return;
        }
        // Leading chars at or above 0xD800 add their low 13 bits at shifts 0, 13, 26 and so on,
        // and the first lower char supplies the top bits. For chars 0xE001 then 0x0002, i is 1,
        // the loop stops at 0x0002, and flags is 1 | 2 << 13 = 16385. An empty string, or one
        // ending before a char below 0xD800, makes charAt throw.
        int i = char1 & '\u1fff';
        int n = 13;
        int n2 = 1;
        char char2;
        while (true) {
            final int n3 = n2 + 1;
            char2 = info.charAt(n2);
            if (char2 < '\ud800') {
                break;
            }
            i |= (char2 & '\u1fff') << n;
            n += 13;
            n2 = n3;
        }
        this.flags = (i | char2 << n);
    }
    
    @Override
    public final MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }
    
    @Override
    public final int getSyntax() {
        // Bit 0 set gives syntax 1 and clear gives 2, so flags 16385 yields 1.
        return ((this.flags & 0x1) != 0x0) ? 1 : 2;
    }
    
    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 0x2) == 0x2;
    }
    
    public final String getInfo() {
        return this.info;
    }
    
    public final Object[] getObjects() {
        return this.objects;
    }
}
