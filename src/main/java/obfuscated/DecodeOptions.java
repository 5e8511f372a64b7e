/*
 * Immutable decode settings copied from a Builder; the builder fixes the cache key when it is
 * created and leaves the listener and the size optional.
 */
package obfuscated;

public final class DecodeOptions {

  public final String cacheKey;
  public final ImageLoader.ImageLoadListener transformation;
  public final int width;
  public final int height;

  public DecodeOptions(Builder builder) {
    cacheKey = builder.cacheKey;
    transformation = builder.transformation;
    width = builder.width;
    height = builder.height;
  }

  public static final class Builder {

    public final String cacheKey;
    public ImageLoader.ImageLoadListener transformation;
    /**
     * Both sizes stay -1 unless the caller assigns them.
     */
    public int width = -1;
    public int height = -1;

    public Builder(String cacheKey) {
      this.cacheKey = cacheKey;
    }

  }
}
