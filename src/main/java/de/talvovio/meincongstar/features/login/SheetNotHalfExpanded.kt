package de.talvovio.meincongstar.features.login

import androidx.compose.material.ModalBottomSheetValue

// Vetoes any transition into the half-expanded sheet state.
object SheetNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    /**
     * Returns false only for HalfExpanded; Hidden and Expanded pass.
     */
    override fun invoke(targetValue: ModalBottomSheetValue): Boolean {
        return targetValue != ModalBottomSheetValue.HalfExpanded
    }
}
