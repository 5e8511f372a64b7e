/*
 * Singleton ValueEncoder for ChildDescriptor2 values. Its static block registers three tagged
 * properties through EncoderSupport. Each TagBuilder is obtained from the previous step's result,
 * so the tags are attached in a single chain before finishDescriptor closes it.
 */
package obfuscated;

public final class EventConfigurator implements ValueEncoder {
   public static final EventConfigurator INSTANCE = new EventConfigurator();

   // Field tags 1 to 3.
   static {
      final TagBuilder builder = new TagBuilder();
      builder.tag = 1;
      // The built tag is attached under TagAnnotation, and the next builder is taken from that
      // result, which keeps this step order fixed.
      final TagBuilder builder2 = TagSupport.nextTagBuilder(EncoderSupport.withProperty(TagAnnotation.class, builder.build()));
      builder2.tag = 2;
      final TagBuilder builder3 = TagSupport.nextTagBuilder(EncoderSupport.withProperty(TagAnnotation.class, builder2.build()));
      builder3.tag = 3;
      EncoderSupport.finishDescriptor(EncoderSupport.withProperty(TagAnnotation.class, builder3.build()));
   }

   @Override
   public final void configure(final Object value, final Object context) {
      final ChildDescriptor2 descriptor = (ChildDescriptor2)value;
      final EncoderContext encoderContext = (EncoderContext)context;
      // Throws a NullPointerException.
      throw null;
   }

   private EventConfigurator() {
   }
}
