/*
 * Contract that exposes a protobuf-lite message and whether one is present.
 */
package obfuscated;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public interface ProtoMessageHolder {
    GeneratedMessageLite getMessage();

    boolean hasMessage();
}
