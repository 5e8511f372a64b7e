/*
 * Exposes one available option to its list item as a name, formatted pricing text, a promotion
 * flag and a footnote flag, and pushes the option's footnotes into a shared one-shot event on
 * request.
 */
package de.talvovio.meincongstar.features.options.classic

import android.content.Context
import android.text.Spannable

import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.features.options.formatPricingText
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.Footnote

class AvailableOptionItemViewModel(
    private val availableOption: AvailableOption,
    private val showFootnotesEvent: LiveEvent<List<Footnote>>,
    context: Context
) : ViewModel() {

    val optionName = availableOption.option?.name.orEmpty()

    val formattedName: Spannable = availableOption.formatPricingText(context)

    private val promotionalOffer = availableOption.option?.promotionalOffer ?: false

    val isPromotionalOffer: Boolean
        get() = promotionalOffer

    /**
     * True only when the option and its footnote list are non-null and the list is non-empty; a
     * null at either step gives false.
     */
    private val footnotesPresent = availableOption.option?.footnotes?.isNotEmpty() == true

    @get:JvmName("hasFootnotes")
    val hasFootnotes: Boolean
        get() = footnotesPresent

    fun showFootnotes() {
        // A null option or list posts nothing, but an empty list is still posted.
        availableOption.option?.footnotes?.let {
            showFootnotesEvent.value = it
        }
    }
}
