/*
 * Singleton Encoder for ProductMessage. Its static block sets index 1, 2 and 3 in turn. Each built
 * value is wrapped in a map keyed by MarkerAnnotation.class, and the next builder comes from
 * AppBridge.createFromMap.
 */
package obfuscated;

public final class ProductEncoderConfig implements Encoder {
  public static final ProductEncoderConfig INSTANCE = new ProductEncoderConfig();

  static {
    ConfigBuilder2 builder = new ConfigBuilder2();
    builder.index = 1;
    builder = AppBridge.createFromMap(ToStringHelper.mapOf(MarkerAnnotation.class, builder.build()));
    builder.index = 2;
    builder = AppBridge.createFromMap(ToStringHelper.mapOf(MarkerAnnotation.class, builder.build()));
    builder.index = 3;
    AppBridge.copyUnmodifiable(ToStringHelper.mapOf(MarkerAnnotation.class, builder.build()));
  }

  private ProductEncoderConfig() {
  }

  @Override
  public final void encode(Object event, Object objectEncoder) {
    // Both casts throw ClassCastException when the arguments are of other types.
    ProductMessage message = (ProductMessage)event;
    EncoderContext context = (EncoderContext)objectEncoder;
    throw null;
  }
}
