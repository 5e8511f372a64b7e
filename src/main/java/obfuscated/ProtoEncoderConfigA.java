/*
 * Singleton encoder whose static block chains three ProtobufTag-annotated descriptors. Each
 * builder gets its tag and is built and annotated, and the result seeds the next builder until
 * finish receives the third.
 */
package obfuscated;

public final class ProtoEncoderConfigA implements Encoder {
   /**
    * INSTANCE is created before the static block runs, because static initialisers execute in
    * source order.
    */
   public static final ProtoEncoderConfigA INSTANCE = new ProtoEncoderConfigA();

   // Builds the field descriptors for protobuf tags 1, 2 and 3.
   static {
      ProtobufTagBuilder firstTag = new ProtobufTagBuilder();
      firstTag.tag = 1;
      // The order matters, because nextProtobufTagBuilder takes the descriptor that was just
      // annotated.
      ProtobufTagBuilder secondTag = TagBuilders.nextProtobufTagBuilder(EncoderDescriptors.annotate(ProtobufTag.class, firstTag.build()));
      secondTag.tag = 2;
      ProtobufTagBuilder thirdTag = TagBuilders.nextProtobufTagBuilder(EncoderDescriptors.annotate(ProtobufTag.class, secondTag.build()));
      thirdTag.tag = 3;
      EncoderDescriptors.finish(EncoderDescriptors.annotate(ProtobufTag.class, thirdTag.build()));
   }

   @Override
   public final void encode(Object value, Object context) {
      ProtoMessage message = (ProtoMessage) value;
      EncoderContext encoderContext = (EncoderContext) context;
      throw null;
   }

   private ProtoEncoderConfigA() {}
}
