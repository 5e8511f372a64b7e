/*
 * Looks up and caches a protobuf runtime schema for each message class through one process-wide
 * singleton. A lookup first checks a concurrent map. On a miss it checks that the class is a
 * generated message and asks the factory for the class's info. It then builds a schema whose parts
 * depend on three things: whether the message is a message set, whether the class is lite, and
 * whether its syntax is proto2. Racing callers may each build a schema, but all of them get back
 * the first one stored.
 */
package obfuscated;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.ProtoSyntax;
import androidx.datastore.preferences.protobuf.a0;
import androidx.datastore.preferences.protobuf.b0;
import androidx.datastore.preferences.protobuf.f0;
import androidx.datastore.preferences.protobuf.i0;
import androidx.datastore.preferences.protobuf.k;
import androidx.datastore.preferences.protobuf.k0;
import androidx.datastore.preferences.protobuf.l;
import androidx.datastore.preferences.protobuf.p;
import androidx.datastore.preferences.protobuf.t;
import androidx.datastore.preferences.protobuf.y;

import j$.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;

public final class MessageInfoRegistry {
    public static final MessageInfoRegistry INSTANCE;
    public final ConcurrentHashMap messageInfoCache;
    public final MessageSchemaFactory messageInfoFactory;

    static {
        INSTANCE = new MessageInfoRegistry();
    }

    private MessageInfoRegistry() {
        this.messageInfoCache = new ConcurrentHashMap();
        this.messageInfoFactory = new MessageSchemaFactory();
    }

    public final <T> ProtoSchema<T> messageInfoFor(final Class<T> clazz) {
        final Charset charset = p.a;
        // A null class is rejected before the map lookup, because ConcurrentHashMap does not
        // accept null keys.
        if (clazz == null) {
            throw new NullPointerException("messageType");
        }
        final ProtoSchema cached = (ProtoSchema) this.messageInfoCache.get(clazz);
        if (cached != null) {
            return cached;
        }
        final MessageSchemaFactory messageInfoFactory = this.messageInfoFactory;
        final Class<?> generatedMessageClass = f0.a;
        // Lite classes pass at once. Other classes are rejected only when f0.a is non-null and the
        // class does not extend it.
        if (!GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            final Class<?> messageClass = f0.a;
            if (messageClass != null && !messageClass.isAssignableFrom(clazz)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
        }
        final SchemaInfo info = messageInfoFactory.infoFactory.infoFor(clazz);
        ProtoSchema newInstance;
        // Message sets get a b0 schema built from an unknown-field schema, an extension schema and
        // the default instance. The lite and full branches differ only in which of those schemas
        // they pass.
        if (info.isMessageSet()) {
            if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
                final k0 unknownFieldSchema = f0.d;
                final l extensionSchema = ExtensionSchemaHolder.LITE;
                final y defaultInstance = info.defaultInstance();
                newInstance = new b0(unknownFieldSchema, extensionSchema, defaultInstance);
            }
            else {
                final i0 unknownFieldSchema = f0.b;
                final k extensionSchema = ExtensionSchemaHolder.FULL;
                // The full extension schema holder can be null, and the full branches throw
                // IllegalStateException before building anything.
                if (extensionSchema == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                newInstance = new b0(unknownFieldSchema, extensionSchema, info.defaultInstance());
            }
        }
        else if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            // Only proto2 messages get an extension schema; proto3 passes null, since that syntax
            // has no extensions.
            if (info.syntax() == ProtoSyntax.PROTO2) {
                newInstance = a0.x(info, ProtoSchemaHolder.REGISTRY, t.b, f0.d, ExtensionSchemaHolder.LITE, MapSchemaHolder.LITE);
            }
            else {
                newInstance = a0.x(info, ProtoSchemaHolder.REGISTRY, t.b, f0.d, null, MapSchemaHolder.LITE);
            }
        }
        else if (info.syntax() == ProtoSyntax.PROTO2) {
            final k extensionSchema = ExtensionSchemaHolder.FULL;
            if (extensionSchema == null) {
                throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
            newInstance = a0.x(info, ProtoSchemaHolder.FULL_SCHEMA, t.a, f0.b, extensionSchema, MapSchemaHolder.FULL);
        }
        else {
            // Full proto3 differs from full proto2 in its unknown-field schema, f0.c instead of
            // f0.b, and in passing no extension schema.
            newInstance = a0.x(info, ProtoSchemaHolder.FULL_SCHEMA, t.a, f0.c, null, MapSchemaHolder.FULL);
        }
        // putIfAbsent keeps the first schema stored for a class. If another thread stored one
        // first, that instance replaces the one just built, so every caller shares one schema per
        // class.
        final ProtoSchema existing = (ProtoSchema) this.messageInfoCache.putIfAbsent(clazz, newInstance);
        if (existing != null) {
            newInstance = existing;
        }
        return (ProtoSchema<T>)newInstance;
    }
}
