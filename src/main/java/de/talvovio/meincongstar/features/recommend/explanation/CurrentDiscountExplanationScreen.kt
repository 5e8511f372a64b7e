/*
 * Reads the tariff name, promotion bullet texts and a formatted price from the screen's argument
 * bundle, wraps them in a CurrentDiscountUiState and renders CurrentDiscountExplanationView in the
 * Compose view the screen creates. Missing arguments fall back to empty values, so the screen
 * still renders without them. On resume it reports a page view under three fixed tracking groups.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.BaseScreen
import obfuscated.CurrentDiscountUiState
import obfuscated.FormattedPrice

/**
 * Screen for explaining the current tariff price calculation.
 *
 * @param bundle The arguments bundle
 */
class CurrentDiscountExplanationScreen(
    bundle: Bundle,
    skipLoginCheck: Boolean = false,
    titleResId: Int = 0,
) : BaseScreen(
    arguments = bundle,
    skipLoginCheck = skipLoginCheck,
    defaultsMask = titleResId,
) {
    override fun onCreateContentView(rawActiveConnectionData: Bundle?): View = createComposeView {
        val promotionTexts = arguments.getStringArrayList("arg_bullets") ?: emptyList()

        // Without a price argument a default-constructed FormattedPrice is used, and its fields
        // feed the price box in the view.
        val formattedPrice = arguments
            .getParcelable<FormattedPrice>("arg_formatted_price")
            ?: FormattedPrice()

        val currentTariff = arguments.getString("arg_current_tariff")
            .orEmpty()

        CurrentDiscountExplanationView(
            uiState = CurrentDiscountUiState(
                formattedPrice = formattedPrice,
                currentTariff = currentTariff,
                promotionTexts = promotionTexts
            )
        )
    }

    override fun onResume() {
        tracking.trackViewWithGroups(listOf("mgm", "uebersicht", "aktuelle-tarifkosten"))
    }
}
