/*
 * Holds the toolbar as a composable lambda, which CurrentDiscountExplanationView passes directly
 * to Scaffold as its top bar; the title is a string resource resolved during composition.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import androidx.compose.ui.res.stringResource

/**
 * Toolbar for [CurrentDiscountExplanationScreen].
 */
object CurrentDiscountExplanationToolbar {
    val instance: @Composable () -> Unit = {
        Toolbar(
            title = stringResource(R.string.recommend_toolbar_title)
        )
    }
}
