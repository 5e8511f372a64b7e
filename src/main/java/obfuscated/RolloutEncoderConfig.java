/*
 * Registers one shared encoder for rollout assignments with an encoder registry, and defines that
 * encoder. The encoder writes five named fields of an assignment into an EncoderContext. configure
 * must receive an EncoderRegistryImpl.
 */
package obfuscated;

import java.io.IOException;

public final class RolloutEncoderConfig {
    public static final RolloutEncoderConfig INSTANCE = new RolloutEncoderConfig();

    public final void configure(EncoderRegistry<?> registry) {
        RolloutEncoder rolloutEncoder = RolloutEncoder.INSTANCE;
        // Any other registry type fails here with ClassCastException.
        EncoderRegistryImpl registryImpl = (EncoderRegistryImpl) registry;
        // The interface and its implementation class both map to the same encoder, so either
        // runtime class is handled.
        registryImpl.registerEncoder(RolloutAssignment.class, rolloutEncoder);
        registryImpl.registerEncoder(RolloutAssignmentImpl.class, rolloutEncoder);
    }

    private RolloutEncoderConfig() {
    }

    public static final class RolloutEncoder implements Encoder {
        public static final RolloutEncoder INSTANCE = new RolloutEncoder();
        /**
         * These descriptors give the field names used as keys in the encoded output.
         */
        public static final FieldDescriptor ROLLOUT_ID = FieldDescriptor.of("rolloutId");
        public static final FieldDescriptor VARIANT_ID = FieldDescriptor.of("variantId");
        public static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.of("parameterKey");
        public static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.of("parameterValue");
        public static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.of("templateVersion");

        private RolloutEncoder() {
        }

        @Override
        public final void encode(Object obj, Object obj2) throws IOException {
            // Both casts fail with ClassCastException if encode is called with other types.
            RolloutAssignment assignment = (RolloutAssignment) obj;
            EncoderContext context = (EncoderContext) obj2;
            context.add(ROLLOUT_ID, assignment.getRolloutId());
            context.add(VARIANT_ID, assignment.getVariantId());
            context.add(PARAMETER_KEY, assignment.getParameterKey());
            context.add(PARAMETER_VALUE, assignment.getParameterValue());
            // templateVersion is written with addNumber, while the other four fields use add.
            context.addNumber(TEMPLATE_VERSION, assignment.getTemplateVersion());
        }
    }
}
