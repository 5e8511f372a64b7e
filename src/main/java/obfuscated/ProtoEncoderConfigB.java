/*
 * Singleton encoder whose static block chains three FieldTag-annotated descriptors. Each builder
 * gets its tag and is built and annotated, and the result seeds the next builder until finish
 * receives the third.
 */
package obfuscated;

public final class ProtoEncoderConfigB implements Encoder {
   /**
    * INSTANCE is created before the static block runs, because static initialisers execute in
    * source order.
    */
   public static final ProtoEncoderConfigB INSTANCE = new ProtoEncoderConfigB();

   // Builds the field descriptors for tags 1, 2 and 3.
   static {
      FieldTagBuilder firstTag = new FieldTagBuilder();
      firstTag.tag = 1;
      // The order matters, because nextFieldTagBuilder takes the descriptor that was just
      // annotated.
      FieldTagBuilder secondTag = EncoderDescriptors.nextFieldTagBuilder(DescriptorAnnotations.annotate(FieldTag.class, firstTag.build()));
      secondTag.tag = 2;
      FieldTagBuilder thirdTag = EncoderDescriptors.nextFieldTagBuilder(DescriptorAnnotations.annotate(FieldTag.class, secondTag.build()));
      thirdTag.tag = 3;
      EncoderDescriptors.finish(DescriptorAnnotations.annotate(FieldTag.class, thirdTag.build()));
   }

   @Override
   public final void encode(Object value, Object context) {
      EqualityStub2 message = (EqualityStub2) value;
      EncoderContext encoderContext = (EncoderContext) context;
      throw null;
   }

   private ProtoEncoderConfigB() {}
}
