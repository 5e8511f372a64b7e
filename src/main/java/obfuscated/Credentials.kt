/*
 * Login input: an optional username, a required password, an auto sign-in flag and a login type.
 */
package obfuscated

import de.talvovio.meincongstar.features.login.LoginType

data class Credentials(
    val username: String?,
    val password: String,
    val autoSignIn: Boolean,
    val loginType: LoginType,
)
