/*
 * Singleton Encoder for MetricMessage. Its static block sets index 1 through 6 on a chain of
 * builders. Each built value goes into a map keyed by MetricClass.class through
 * AppBridge.newClassMap. For indexes 1 to 5, StringUtils.withBuilder turns that map into the
 * builder for the next index.
 */
package obfuscated;

public final class MetricEncoderConfig implements Encoder {
  public static final MetricEncoderConfig INSTANCE = new MetricEncoderConfig();

  static {
    MetricConfigBuilder builder = new MetricConfigBuilder();
    builder.index = 1;
    builder = StringUtils.withBuilder(AppBridge.newClassMap(MetricClass.class, builder.build()));
    builder.index = 2;
    builder = StringUtils.withBuilder(AppBridge.newClassMap(MetricClass.class, builder.build()));
    builder.index = 3;
    builder = StringUtils.withBuilder(AppBridge.newClassMap(MetricClass.class, builder.build()));
    builder.index = 4;
    builder = StringUtils.withBuilder(AppBridge.newClassMap(MetricClass.class, builder.build()));
    builder.index = 5;
    builder = StringUtils.withBuilder(AppBridge.newClassMap(MetricClass.class, builder.build()));
    builder.index = 6;
    // The sixth map goes to copyUnmodifiable instead of withBuilder, which ends the chain.
    AppBridge.copyUnmodifiable(AppBridge.newClassMap(MetricClass.class, builder.build()));
  }

  private MetricEncoderConfig() {
  }

  @Override
  public final void encode(Object event, Object objectEncoder) {
    // Both casts throw ClassCastException when the arguments are of other types.
    MetricMessage message = (MetricMessage)event;
    EncoderContext context = (EncoderContext)objectEncoder;
    throw null;
  }
}
