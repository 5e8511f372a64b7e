/*
 * Subclass of androidx.credentials.a that passes the bundle and type unchanged to its constructor.
 */
package obfuscated

import android.os.Bundle

class CredentialData(value: Bundle?, type: String?) :
    androidx.credentials.a(value, type)
