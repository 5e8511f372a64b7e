/*
 * Holds the mixer's bars, one per option group type, each with basic and turbo marker lists, a
 * selected index and a turbo switch. Inside a Bar, selectedIndex and turbo.selected drive
 * everything else: visibleMarkers and displayText follow the turbo state, and selectedMarker is
 * recomputed whenever either value changes. Moving the index to 0 switches turbo off. Footnotes
 * are opened as a full-screen dialog activity.
 */
package de.talvovio.meincongstar.features.options.mixer

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog
import de.talvovio.meincongstar.shared.util.BindableField

/**
 * The map is mutable, so bars can be added or replaced after construction; getBarFor returns null
 * for a group type without an entry.
 */
data class MixerBars(
    val groupTypesToBars: MutableMap<OptionGroupType, Bar> = hashMapOf(),
    private val contractType: ContractType? = null
) {
    /**
     * Returns the [Bar] for a [OptionGroupType].
     */
    fun getBarFor(optionGroupType: OptionGroupType) = groupTypesToBars[optionGroupType]

    /**
     * A selectable point on a bar; a Bar picks one by index from either its own markers or its
     * turbo markers.
     */
    data class Marker(
        val optionGroupType: OptionGroupType? = null,
        val optionId: String? = null,
        @get:JvmName("isShowPrice")
        val showPrice: Boolean = true,
        val price: CharSequence? = null,
        val label: String = "",
        val infoBubble: BarBubble? = null,
        val footnote: Footnote? = null,
        val location: BindableField<Point> = BindableField(Point(0, 0))
    )

    /**
     * Content of the little popup/bubble/hint.
     */
    data class BarBubble(
        val text: CharSequence? = null,
        val linkText: String? = null,
        val linkTarget: String? = null,
        @DrawableRes
        private val icon: Int = 0
    )

    data class Footnote(
        private val title: String? = null,
        private val description: String? = null
    ) {
        /**
         * Starts FullscreenDialog as a new activity, passing title and description under fixed
         * string extra keys; either may be null.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, FullscreenDialog::class.java).apply {
                putExtra("fullscreen dialog title", title)
                putExtra("fullscreen dialog content", description)
            })
        }
    }

    /**
     * A bar of the mixer.
     */
    data class Bar(
        private var optionGroupType: OptionGroupType? = null,
        val isEnabled: Boolean = true,
        private val markers: List<Marker>? = null,
        val selectedIndex: BindableField<Int> = BindableField(0, true),
        val label: CharSequence? = null,
        @ColorInt
        val color: Int = 0,
        val turbo: Turbo = Turbo(),
        @DrawableRes
        val thumbIcon: Int = 0,
        @DrawableRes
        val progressBackground: Int = 0
    ) {

        /**
         * Fed by both selectedIndex and turboSelected in the init block, so it tracks the marker
         * at the current index in whichever list is active.
         */
        val selectedMarker = MediatorLiveData<Marker>()
        /**
         * Turbo markers while turbo is selected, the bar's own markers otherwise, including when
         * the turbo value is null.
         */
        val visibleMarkers: LiveData<List<Marker>?> = turboSelected.map { turboOrBasicMarkers(it) }
        val displayText: LiveData<Spanned?> = turboSelected.map {
            if (it) turbo.turboText else turbo.basicText
        }
        val turboSelected: LiveData<Boolean>
            get() = turbo.selected

        /**
         * Index 0 never allows selection; any other index, or no index, falls back to isEnabled.
         * For example, index 2 on a disabled bar gives false.
         */
        val canSelect: LiveData<Boolean> = selectedIndex.map {
            return@map if (it == null || it != 0) {
                isEnabled
            } else {
                false
            }
        }

        init {
            // Selecting index 0 forces turbo off, which in turn fires the turboSelected source
            // below.
            selectedIndex.observeForever {
                if (it != null && it == 0) turbo.selected.value = false
            }
            selectedMarker.addSource(selectedIndex) { updateSelectedMarker() }
            selectedMarker.addSource(turboSelected) { updateSelectedMarker() }
        }

        private fun turboOrBasicMarkers(isTurbo: Boolean?): List<Marker>? =
            if (isTurbo == true) turbo.markers else markers

        /**
         * Reads the index as non-null and looks it up in the active list, so the index must lie
         * within that list; a null list gives a null marker. Assigning only on change keeps
         * observers from being notified with an equal marker.
         */
        private fun updateSelectedMarker() {
            val marker = turboOrBasicMarkers(turboSelected.value)?.get(selectedIndex.value!!)
            if (selectedMarker.value != marker) {
                selectedMarker.value = marker
            }
        }

        fun setTurboSelected(selected: Boolean) {
            turbo.selected.value = selected
        }

        val mainColor get() = color

        fun onTurboCheckedChanged(checked: Boolean) = setTurboSelected(checked)

        fun showInfo(context: Context) = showFootnote(context)

        /**
         * Chooses the turbo or basic footnote by the current turbo state; nothing opens when that
         * footnote is null.
         */
        fun showFootnote(context: Context) {
            val footnote = if (turboSelected.value == true) turbo.turboFootnote else turbo.basicFootnote
            footnote?.show(context)
        }
    }

    /**
     * Holds the texts, footnotes, markers and logo of the turbo state.
     */
    data class Turbo(
        val basicText: Spanned? = null,
        val turboText: Spanned? = null,
        val basicFootnote: Footnote? = null,
        val turboFootnote: Footnote? = null,
        val selected: BindableField<Boolean> = BindableField(false, true),
        val markers: List<Marker>? = null,
        @DrawableRes
        val logo: Int = 0
    ) {
        val icon get() = logo
    }
}
