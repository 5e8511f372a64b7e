package obfuscated

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object MsisdnUtils {
    /** Hides the soft keyboard of the view that has focus; does nothing when none has. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A recurring price as the price views show it: [cost] split into euros and two-digit cents
     * (9.99 gives "9" and "99"), and the [timeUnit] it is paid per ("Monat"), empty when none.
     */
    @JvmStatic
    fun formatPrice(cost: Double, timeUnit: String?): FormattedPrice {
        val amount = java.math.BigDecimal.valueOf(cost)
        return FormattedPrice(
            recurringPrice = amount.toBigInteger().toString(),
            recurringPriceFraction = CurrencyFormatter.formatCents(amount),
            duration = timeUnit ?: "",
        )
    }
}
