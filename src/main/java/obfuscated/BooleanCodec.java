/*
 * Boolean codec made by handing a BooleanParser and a BooleanFormatter to ValueCodec.
 */
package obfuscated;

public final class BooleanCodec extends ValueCodec<Boolean> {
    public BooleanCodec() {
        super(new BooleanParser(), new BooleanFormatter());
    }
}
