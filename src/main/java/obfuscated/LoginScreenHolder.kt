package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import de.talvovio.meincongstar.features.login.LoginResources

/**
 * Single shared instances, created once when this object is first accessed.
 */
object LoginScreenHolder {

    val profileResources: DefaultColors = DefaultColors()
    val paymentResources: PaymentResources = PaymentResources()
    val loginResources: LoginResources = LoginResources()

    /** The colours of the login form: the brand-blue header with the logo and menu icon, the form and the option sheet. */
    object colors {
        val headerBackground: Color = ColorTokens.colors.primary
        val menuIcon: Color = Color.White
        val background: Color = ColorTokens.colors.background
        val sheetBackground: Color = ColorTokens.colors.background
        val sheetIndicator: Color = ColorTokens.colors.dividerColor
        val sheetContent: Color = ColorTokens.colors.text
    }

    object typography {
        val menuItem: TextStyle = FairTheme.typography.listItem
    }
}
