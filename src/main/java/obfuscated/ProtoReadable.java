/*
 * Declares a readiness check and a descriptor accessor for implementers to provide.
 */
package obfuscated;

public interface ProtoReadable {
    boolean isReady();

    kotlin.reflect.jvm.internal.impl.protobuf.h getDescriptor();
}
