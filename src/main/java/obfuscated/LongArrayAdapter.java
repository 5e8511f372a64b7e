/*
 * Long array adapter pairing an ArrayBuilder with a LongArrayParser.
 */
package obfuscated;

public final class LongArrayAdapter extends ArrayValueAdapter<Long[]>
{
    public LongArrayAdapter() {
        super(new ArrayBuilder<>(), new LongArrayParser());
    }
}
