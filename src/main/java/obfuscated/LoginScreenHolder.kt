package obfuscated

import de.talvovio.meincongstar.features.login.LoginResources

/**
 * Single shared instances, created once when this object is first accessed.
 */
object LoginScreenHolder {

    val profileResources: DefaultColors = DefaultColors()
    val paymentResources: PaymentResources = PaymentResources()
    val loginResources: LoginResources = LoginResources()
}
