/*
 * Shows a detail screen for SMS or telephony usage, built from one shared layout. SmsDetailView
 * and TelephonyDetailView each collect their view model's uiState and pass it, with the model's
 * handleViewEvent, to TelephonySmsDetailView. That composable draws nothing until the state holds
 * card data; once it does, it shows the card above a fixed usage-info text. Each entry point also
 * hooks its view model's onCreate and refresh to lifecycle events.
 */
package de.talvovio.meincongstar.features.consumption.balance

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyDetailCard
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardEvent
import obfuscated.ColorTokens
import obfuscated.SmsDetailViewModel
import obfuscated.SmsTelephonyCardData
import obfuscated.TelephonyDetailViewModel
import obfuscated.ThemeTokens

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SmsDetailView(viewModel: SmsDetailViewModel) {
    // Each new uiState value causes a recomposition, so the layout below always gets the latest
    // card data.
    val uiState = viewModel.uiState.collectAsState()

    TelephonySmsDetailView(uiState.value, viewModel::handleViewEvent)

    // The refresh is bound to ON_RESUME, so it can run again each time the screen resumes, not
    // only on its first display.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.refresh()
    }
    LifecycleEventHandler(Lifecycle.Event.ON_CREATE) {
        viewModel.onCreate()
    }
}

/**
 * This has the same wiring as SmsDetailView but uses the telephony view model, so keep the two in
 * step when either changes.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun TelephonyDetailView(viewModel: TelephonyDetailViewModel) {
    val uiState = viewModel.uiState.collectAsState()

    TelephonySmsDetailView(uiState.value, viewModel::handleViewEvent)

    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.refresh()
    }
    LifecycleEventHandler(Lifecycle.Event.ON_CREATE) {
        viewModel.onCreate()
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun TelephonySmsDetailView(
    data: SmsTelephonyCardData? = null,
    onEvent: ((SmsTelephonyCardEvent) -> Unit)? = null,
) {
    FairThemeContainer {
        // The Scaffold content padding is ignored, which is why the lint is suppressed, and the
        // top bar is empty, so the Column padding is the only inset.
        Scaffold(
            Modifier.fillMaxSize(),
            topBar = {}
        ) { _ ->
            // Nothing is shown until data is available
            if (data != null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(ThemeTokens.spacing.contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // When onEvent is null, the card gets no event handler.
                    SmsTelephonyDetailCard(data = data, onEvent = onEvent)

                    // The testTag lets UI tests find this text, so changing the tag string breaks
                    // them.
                    Text(
                        stringResource(R.string.consumption_without_usage_info_text),
                        Modifier
                            .testTag("test tag usage info")
                            .padding(top = ThemeTokens.spacing.contentPadding),
                        style = ThemeTokens.typography.bodyText.copy(color = ColorTokens.palette.textColor)
                    )
                }
            }
        }
    }
}
