/*
 * Shows the offer header on the dashboard. It gets an OfferHeaderViewModel from the current
 * screen's view model store and collects its uiState. It draws a headline row only while
 * showHeader is true. Clicks on the row are debounced and sent to handleUiEvent as OnHeaderClick,
 * carrying the current context and lifecycle owner.
 */
package de.talvovio.meincongstar.features.offer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import obfuscated.AppTheme
import obfuscated.ColorTokens
import obfuscated.OfferHeaderState
import obfuscated.prepareArguments

@Composable
fun OfferHeaderView() {
    val screen = LocalScreen.current
    // Always null, so the owner class is MainActivity and both resolve helpers get a null name.
    val name: String? = null
    // ViewModelLazy calls this only when it reads the view model. If the store already holds an
    // OfferHeaderViewModel, that instance is returned, so the factory matters only when the view
    // model is first created.
    val factoryProducer = {
        val arguments = screen.arguments
        prepareArguments(screen, arguments)
        val ownerClass = if (name == null) MainActivity::class.java else screen.backStackEntry.name
        createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, ownerClass)
    }
    val viewModel: OfferHeaderViewModel by ViewModelLazy(
        OfferHeaderViewModel::class,
        { resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore },
        factoryProducer
    )
    // Recomposes whenever uiState emits, and OfferHeaderStateContent gets the latest state.
    val state by viewModel.uiState.collectAsState()
    OfferHeaderStateContent(state, viewModel::handleUiEvent)
}

@Composable
internal fun OfferHeaderStateContent(state: OfferHeaderState, onEvent: (OfferHeaderUiEvent) -> Unit) {
    // When showHeader is false, nothing is emitted, so the header takes no space and cannot be
    // clicked.
    if (state.showHeader) {
        OfferHeaderContent(onEvent)
    }
}

@Composable
internal fun OfferHeaderContent(onEvent: (OfferHeaderUiEvent) -> Unit) {
    // Context and lifecycle owner are read during composition, so each click event carries the
    // values from the last composition.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable { onEvent(OfferHeaderUiEvent.OnHeaderClick(context, lifecycleOwner)) }
            .padding(horizontal = AppTheme.spacing.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val headline = stringResource(R.string.dashboard_offer_headline)
        val headlineStyle = AppTheme.typography.headline
        Text(text = headline, style = headlineStyle.copy(color = ColorTokens.colors.titleColor))
    }
}
