/*
 * Renders the MultiSIM details page in Compose. A toolbar sits over a scrollable column that shows
 * the given HTML text and then a fixed smartwatch notice, all inside MainTheme.
 */
package de.talvovio.meincongstar.features.simcard.book.overview.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import de.talvovio.ja.R
import obfuscated.AppMaterialTheme
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.IconTextView
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.util.html.Html
import de.talvovio.meincongstar.core.util.html.createHtmlConfig

@Composable
fun MultiSimDetailView(text: String) {

    // Read once here so both children share the same margin; padding(margin) applies it to all
    // four sides, not only horizontally.
    val margin = dimensionResource(R.dimen.default_horizontal_margin)

    MainTheme {
        Scaffold(
            topBar = { Toolbar(titleRes = R.string.book_multisim_details_title) },
            content = { _ ->

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(AppMaterialTheme.colors.background)
                        .testTag("multi sim more detail dialog"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The body style copies the theme's body typography and replaces only its
                    // colour, using the theme text colour.
                    Html(
                        text = text,
                        style = AppMaterialTheme.typography.body.copy(color = AppMaterialTheme.colors.text),
                        config = createHtmlConfig(),
                        modifier = Modifier
                            .padding(margin)
                            .testTag("multi sim more detail dialog description")
                    )

                    // The notice text comes from a string resource, not from the text argument, so
                    // it shows even when the HTML is empty.
                    IconTextView(
                        text = stringResource(R.string.book_multisim_smartwatch_not_supported),
                        modifier = Modifier.padding(margin),
                        testTag = "multi sim more detail dialog warning"
                    )
                }
            }
        )
    }
}
