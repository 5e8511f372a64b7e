/*
 * Holds two static protobuf singletons: FULL_SCHEMA, created reflectively from
 * NewInstanceSchemaFull and left null when that fails, and REGISTRY, a new c0 instance.
 */
package obfuscated;

public final class ProtoSchemaHolder {
    public static final SchemaBase FULL_SCHEMA;
    public static final androidx.datastore.preferences.protobuf.c0 REGISTRY;

    static {
        SchemaBase schemaBase = null;
        try {
            // Any exception from loading the class, finding the constructor or creating the
            // instance is caught, so class initialization cannot fail here.
            schemaBase = (SchemaBase) Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
            // The full schema is optional; leave it null when unavailable.
        }
        FULL_SCHEMA = schemaBase;
        REGISTRY = new androidx.datastore.preferences.protobuf.c0();
    }
}
