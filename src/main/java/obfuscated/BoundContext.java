/*
 * Wraps an ImageStyle, built from the given one through super, and also carries a ContextOptions
 * value.
 */
package obfuscated;

public final class BoundContext extends ImageStyle {
    public final ContextOptions options;

    public BoundContext(ImageStyle imageStyle, ContextOptions contextOptions) {
        super(imageStyle);
        this.options = contextOptions;
    }
}
