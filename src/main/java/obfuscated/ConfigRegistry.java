/*
 * A single Encoder instance whose static initializer builds six configurations with steps 1 to 6.
 * Each one is wrapped with MarkerAnnotation through ToStringHelper.withProperty and handed to
 * AppBridge. registerAndNext returns the builder for the next step, so the steps must run in this
 * order. encode casts its arguments to EventRecord and EncoderContext.
 */
package obfuscated;

public final class ConfigRegistry implements Encoder {
   public static final ConfigRegistry INSTANCE = new ConfigRegistry();

   private ConfigRegistry() {
   }

   static {
      ConfigBuilder builder = new ConfigBuilder();
      builder.step = 1;
      ConfigBuilder builder2 = AppBridge.registerAndNext(ToStringHelper.withProperty(MarkerAnnotation.class, builder.build()));
      builder2.step = 2;
      ConfigBuilder builder3 = AppBridge.registerAndNext(ToStringHelper.withProperty(MarkerAnnotation.class, builder2.build()));
      builder3.step = 3;
      ConfigBuilder builder4 = AppBridge.registerAndNext(ToStringHelper.withProperty(MarkerAnnotation.class, builder3.build()));
      builder4.step = 4;
      ConfigBuilder builder5 = AppBridge.registerAndNext(ToStringHelper.withProperty(MarkerAnnotation.class, builder4.build()));
      builder5.step = 5;
      ConfigBuilder builder6 = AppBridge.registerAndNext(ToStringHelper.withProperty(MarkerAnnotation.class, builder5.build()));
      builder6.step = 6;
      // The sixth configuration goes to register, whose result is not used, so the chain ends
      // here.
      AppBridge.register(ToStringHelper.withProperty(MarkerAnnotation.class, builder6.build()));
   }

   @Override
   public final void encode(Object value, Object context) {
      EventRecord record = (EventRecord)value;
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
