package obfuscated;

/**
 * Decodes zigzag-encoded values back to signed numbers.
 */
public class ZigZag {
    public static int decodeZigZagInt(int value) {
        return (value >>> 1) ^ (-(value & 1));
    }

    public static long decodeZigZagLong(long value) {
        return (value >>> 1) ^ (-(value & 1));
    }
}
