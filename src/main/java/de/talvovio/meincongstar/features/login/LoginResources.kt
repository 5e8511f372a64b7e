/*
 * Supplies the login logo resource ID directly and the bottom product logo through a lazy value.
 */
package de.talvovio.meincongstar.features.login

import de.talvovio.ja.R

class LoginResources {
    val logoResId = R.drawable.ja_mobil

    val bottomLogo = lazy {
        R.drawable.talvovio_product_logo
    }
}
