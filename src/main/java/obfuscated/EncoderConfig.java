/*
 * Singleton encoder for AndroidClientInfo values; the private constructor keeps INSTANCE as the
 * only instance.
 */
package obfuscated;

public final class EncoderConfig implements Encoder {
   public static final EncoderConfig INSTANCE = new EncoderConfig();

   // Builds the tag properties for field ids 1 and 2.
   static {
      TagBuilder firstBuilder = new TagBuilder();
      firstBuilder.id = 1;
      // The result of attaching the first tag feeds BuilderSupport.next, and the builder it
      // returns then takes id 2.
      TagBuilder secondBuilder = BuilderSupport.next(PropertySupport.withProperty(TagProperty.class, firstBuilder.build()));
      secondBuilder.id = 2;
      PropertySupport.finish(PropertySupport.withProperty(TagProperty.class, secondBuilder.build()));
   }

   @Override
   public final void encode(Object obj, Object ctx) {
      AndroidClientInfo clientInfo = (AndroidClientInfo) obj;
      EncoderContext objectEncoderContext = (EncoderContext) ctx;
      throw null;
   }

   private EncoderConfig() {
   }
}
