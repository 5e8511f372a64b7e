/*
 * Parcelable configurator state that is updated as products and options are picked: the selected
 * product, IBAN, color resource ids, selected option id lists and the source contract. Colors are
 * not stored. They are resolved from the saved resource ids through the application context on
 * each read.
 */
package de.talvovio.meincongstar.features.changetariff

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import kotlinx.android.parcel.Parcelize

/**
 * Holds the data of the tariff change configurator,
 * updated when
 * - products are selected
 * - options are selected
 */
@Parcelize
data class ChangeTariffConfiguratorViewModel(
    var selectedProduct: ChangeTariffData.Product? = null,
    var iban: String? = null,
    @ColorRes var productColorResId: Int = 0,
    @ColorRes var textColorResId: Int = 0,
    val selectedOptionIds: MutableList<String>? = ArrayList(),
    val selectedFlexOptionIds: MutableList<String>? = ArrayList(),
    var sourceContract: ChangeTariffData.CurrentContract? = null
) : ViewModel(), Parcelable {

    /**
     * This is resolved anew on every access, so productColorResId must hold a real color resource
     * first. The default 0 is not a valid resource id.
     */
    @get:ColorInt
    val productColor: Int
        get() = ContextCompat.getColor(
            AppInitializer.appContext,
            productColorResId
        )

    @get:ColorInt
    val textColor: Int
        get() = ContextCompat.getColor(
            AppInitializer.appContext,
            textColorResId
        )

    /**
     * This is null until sourceContract is set.
     */
    val contractType: ContractType?
        get() = sourceContract?.contractType
}
