/*
 * Singleton ValueEncoder for ChildDescriptor values. Its static block chains four FieldTagBuilder
 * steps, setting tags 1 to 4. Each builder comes from the result of attaching the previous tag
 * under FieldTagAnnotation, and finishDescriptor closes the chain after the fourth.
 */
package obfuscated;

public final class ScopeConfigurator implements ValueEncoder {
   public static final ScopeConfigurator INSTANCE = new ScopeConfigurator();

   // Field tags 1 to 4.
   static {
      final FieldTagBuilder builder = new FieldTagBuilder();
      builder.tag = 1;
      // nextFieldTagBuilder takes the descriptor that already carries the previous tag, so the
      // order of these steps fixes which tag follows which.
      final FieldTagBuilder builder2 = EncoderSupport.nextFieldTagBuilder(FieldSupport.withFieldProperty(FieldTagAnnotation.class, builder.build()));
      builder2.tag = 2;
      final FieldTagBuilder builder3 = EncoderSupport.nextFieldTagBuilder(FieldSupport.withFieldProperty(FieldTagAnnotation.class, builder2.build()));
      builder3.tag = 3;
      final FieldTagBuilder builder4 = EncoderSupport.nextFieldTagBuilder(FieldSupport.withFieldProperty(FieldTagAnnotation.class, builder3.build()));
      builder4.tag = 4;
      EncoderSupport.finishDescriptor(FieldSupport.withFieldProperty(FieldTagAnnotation.class, builder4.build()));
   }

   @Override
   public final void configure(final Object value, final Object context) {
      final ChildDescriptor descriptor = (ChildDescriptor)value;
      final EncoderContext encoderContext = (EncoderContext)context;
      // Throws a NullPointerException.
      throw null;
   }

   private ScopeConfigurator() {
   }
}
