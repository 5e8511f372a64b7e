/*
 * On construction, reads the tariff change data from the saved state under the key "tariff change
 * data". It then exposes the current contract and a bullet color. The !! makes construction throw
 * if that entry is missing, so the screen must be started with it.
 */
package de.talvovio.meincongstar.features.changetariff

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * A view model for the change tariff screens.
 */
class ChangeTariffViewModel @Inject constructor(
    context: Context,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds information to prepare the change tariff screens.
     */
    private val tariffChangeData: ChangeTariffData =
        savedStateHandle.get<ChangeTariffData>(
            "tariff change data"
        )!!

    val currentContract = tariffChangeData.currentContract

    /**
     * The color is resolved once with the injected context. The resource is chosen from the
     * contract type and the homespot flag.
     */
    @ColorInt
    val productColor = ContextCompat.getColor(
        context,
        ChangeTariffIconsAndColors.getBulletColor(
            currentContract.contractType,
            currentContract.isHomespot
        )
    )
}
