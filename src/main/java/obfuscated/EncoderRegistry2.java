/*
 * Singleton Encoder for RegistryPayload and EncoderContext whose class initialiser builds a chain
 * of ProtoTag property maps for tags 1 to 10.
 */
package obfuscated;

import java.util.Collections;
import java.util.HashMap;

public final class EncoderRegistry2
        implements Encoder {

    public static final EncoderRegistry2 INSTANCE;

    static {
        INSTANCE = new EncoderRegistry2();
        // Each step sets the tag, builds, and passes the result with ProtoTag.class to
        // AppBridge.propertyMap. StringUtils.newTagBuilder then derives the builder for the next
        // tag from that map, so tags 1 to 9 form one chain.
        ProtoTagBuilder builder = new ProtoTagBuilder();
        builder.tag = 1;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 2;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 3;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 4;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 5;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 6;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 7;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 8;
        builder = StringUtils.newTagBuilder(AppBridge.propertyMap(ProtoTag.class, builder.build()));
        builder.tag = 9;
        HashMap properties = AppBridge.propertyMap(ProtoTag.class, builder.build());
        Collections.unmodifiableMap(new HashMap<>(properties));
        // Tag 10 starts from a fresh builder rather than from the tag 9 map, and its map is the
        // one handed to AppBridge.freezeMap.
        builder = new ProtoTagBuilder();
        builder.tag = 10;
        AppBridge.freezeMap(AppBridge.propertyMap(ProtoTag.class, builder.build()));
    }

    // Encoding is not supported; this always throws a NullPointerException.
    @Override
    public final void encode(Object object, Object object2) {
        RegistryPayload payload = (RegistryPayload) object;
        EncoderContext context = (EncoderContext) object2;

        throw null;
    }

    private EncoderRegistry2() {}

}
