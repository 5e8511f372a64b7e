/*
 * Shows a floating eSIM button in the bottom-end corner and, over the whole screen, a focus
 * animation that highlights it with an expanding circle, a breathing circle, a pulsing ring and a
 * message. The stateful ESimFab gets its FabUiState from ESimViewModel, handles its navigation
 * actions and reloads the eSIM status on resume. It then passes the state and onIntent to the
 * stateless ESimFab, which renders ESimContainer only for VisibleState. ESimContainer measures the
 * button's centre and width after layout and feeds them to FabFocusAnimation, whose radii and
 * alphas are float states that Animatable callbacks write on each frame.
 */
package de.talvovio.meincongstar.features.esim

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import kotlinx.coroutines.delay
import obfuscated.AppColors
import obfuscated.AppTheme
import de.talvovio.meincongstar.core.ui.viewModels

@Composable
fun ESimContainer(
    state: FabUiState.VisibleState,
    isDialogShowing: Boolean,
    onUiEvent: (event: ESimViewModel.Event) -> Unit,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (esimAnimation, esimButton) = createRefs()
        // fabPosition and buttonWidth start at zero and are set only after the button has been
        // laid out, so the animation's first frames see a zero centre and width.
        var fabPosition by remember { mutableStateOf(Offset.Zero) }
        var buttonWidth by remember { mutableFloatStateOf(0f) }
        // The overlay is declared before the button, so the button is drawn above it. The overlay
        // is hidden while a dialog is showing, even when the state asks for it.
        FabFocusAnimation(
            isVisible = state.isAnimationVisible && !isDialogShowing,
            onClick = { onUiEvent(ESimViewModel.Event.OnAnimationDismiss) },
            centerPosition = fabPosition,
            buttonWidth = buttonWidth,
            messageRes = state.message,
            modifier = Modifier.constrainAs(esimAnimation) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        )
        ESimButton(
            modifier = Modifier
                .constrainAs(esimButton) {
                    end.linkTo(parent.end, margin = AppTheme.dimensions.fabMarginEnd)
                    bottom.linkTo(parent.bottom, margin = AppTheme.dimensions.fabMarginBottom)
                }
                .onGloballyPositioned { coordinates ->
                    val halfWidth = coordinates.size.width / 2f
                    // Worked example: a 160×160 px button whose top-left corner sits at (800,
                    // 1600) in the parent gives fabPosition (880, 1680) and buttonWidth 160.
                    // Without parent coordinates, only the half size is used.
                    val halfHeight = coordinates.size.height / 2f
                    // center of the button in the coordinates of its parent
                    fabPosition = (coordinates.parentLayoutCoordinates?.localPositionOf(coordinates, Offset.Zero)
                        ?: Offset.Zero) + Offset(halfWidth, halfHeight)
                    buttonWidth = coordinates.size.width.toFloat()
                },
            onClick = { onUiEvent(ESimViewModel.Event.OnFabClick) }
        )
    }
}

@Composable
fun ESimFab(
    state: FabUiState,
    onUiEvent: (event: ESimViewModel.Event) -> Unit,
    isDialogShowing: Boolean = false,
) {
    // InvisibleState emits nothing, so neither the button nor the overlay takes up space or
    // touches.
    when (state) {
        is FabUiState.VisibleState -> ESimContainer(
            state = state,
            isDialogShowing = isDialogShowing,
            onUiEvent = onUiEvent
        )

        is FabUiState.InvisibleState -> Unit
    }
}

@Composable
fun ESimFab(isDialogShowing: Boolean = false) {
    val screen = LocalScreen.current
    val viewModel: ESimViewModel by LocalScreen.current.viewModels()
    val state by viewModel.uiState.collectAsState()

    // Keyed on viewModel, so the collector restarts only when a different view model instance is
    // supplied.
    LaunchedEffect(viewModel) {
        viewModel.navigation.collect { action ->
            val navController = screen.navController
            // Only NavigateToContractDetails leads anywhere. It passes the contract id in a Bundle
            // to the contract details path. Every other action, including None, is ignored.
            when (action) {
                is ESimViewModel.Action.NavigateToContractDetails -> {
                    val bundle = Bundle()
                    bundle.putString("contract id", action.contractId)
                    navController.navigateToPath("/dashboard/contract_details", bundle)
                }

                else -> {}
            }
            // Action.None is written back after every emission, handled or not, so the consumed
            // action is not acted on a second time.
            viewModel.navigation.value = ESimViewModel.Action.None
        }
    }

    // Every resume first hides the focus animation. The status is cleared, reloaded and reported
    // to tracking under IMPRESSION_NAME only when the feature toggle is enabled.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.animationVisible.value = false
        if (viewModel.featureToggle.isEnabled()) {
            viewModel.eSimStatus.value = null
            viewModel.loadESimStatus()
            viewModel.tracking.setDataLayerValue(
                viewModel.eSimModel.status.toString(),
                IMPRESSION_NAME,
                true
            )
        }
    }

    ESimFab(
        state = state,
        onUiEvent = viewModel::onIntent,
        isDialogShowing = isDialogShowing
    )
}

@Composable
fun ESimButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.testTag("e sim fab"),
        shape = CircleShape,
        containerColor = AppColors.eSimFab.container,
        contentColor = AppColors.eSimFab.content,
    ) {
        Text("eSIM")
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FabFocusAnimation(
    isVisible: Boolean,
    onClick: () -> Unit,
    centerPosition: Offset,
    buttonWidth: Float,
    messageRes: Int,
    modifier: Modifier = Modifier,
) {
    // These five states are read by the draw and alpha modifiers below. The launched effects at
    // the end of this function are their only writers.
    var outerCircleRadius by remember { mutableFloatStateOf(0f) }
    var innerCircleRadius by remember { mutableFloatStateOf(0f) }
    var pulseCircleRadius by remember { mutableFloatStateOf(0f) }
    var pulseCircleAlpha by remember { mutableFloatStateOf(0f) }
    var messageTextAlpha by remember { mutableFloatStateOf(0f) }

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // The screen size is converted to pixels. The message padding is a quarter of the width
    // converted back to dp, for example 1080 px gives 270 px, which is about 103 dp at density
    // 2.625.
    val screenWidth = with(density) { configuration.screenWidthDp.dp.toPx() }
    val screenHeight = with(density) { configuration.screenHeightDp.dp.toPx() }
    val fabMessagePadding = with(density) {
        (screenWidth / 4).toDp()
    }

    // When visible, the full-screen overlay is clickable and fires onClick, and taps outside the
    // button dismiss it. When not visible, it has no click handler and is hidden from
    // accessibility services, so touches reach the content behind it.
    val clickableModifier = modifier
        .fillMaxSize()
        .semantics {
            if (!isVisible) {
                invisibleToUser()
            }
        }
        .let {
            if (isVisible) {
                it.debounceClickable(true, remember { MutableInteractionSource() }, null, onClick = onClick)
            } else {
                it
            }
        }
        .background(Color.Transparent)
        .drawBehind {
            // Earlier drawBehind modifiers paint first, so this outer circle lies below the pulse
            // ring, which lies below the inner circle. It is centred at 66% across and 75% down
            // the screen, not at centerPosition.
            drawCircle(
                color = AppColors.eSimFab.outerCircle, radius = outerCircleRadius, center = Offset(
                    x = screenWidth * 0.66f,
                    y = screenHeight * 0.75f
                )
            )
        }.drawBehind {
            drawCircle(
                color = AppColors.eSimFab.innerCircle,
                radius = pulseCircleRadius,
                center = centerPosition,
                alpha = pulseCircleAlpha
            )
        }.drawBehind {
            drawCircle(
                color = AppColors.eSimFab.innerCircle,
                radius = innerCircleRadius,
                center = centerPosition
            )
        }.testTag("e sim fab animation")

    Box(
        modifier = clickableModifier, contentAlignment = Alignment.Center
    ) {
        // The Spacer is as wide as the button and sits after the text, so the bottom-centred row
        // keeps the message clear of the FAB column.
        Row(modifier = Modifier.align(Alignment.BottomCenter)) {
            Text(
                text = stringResource(messageRes),
                modifier = Modifier
                    .padding(horizontal = fabMessagePadding)
                    .alpha(messageTextAlpha)
                    .testTag("e sim fab message"),
                color = AppColors.eSimFab.message,
                style = AppTheme.typography.fabMessage,
            )
            Spacer(modifier = Modifier.size(with(density) { buttonWidth.toDp() }))
        }
    }

    val outerCircleAnimationDuration = 500
    val innerCirclePulseAnimationTime = 600

    if (isVisible) {
        // Entering animation
        val outerCircleAnimatedRadius = remember { Animatable(0f) }
        // The constant key runs this entry once per visible phase. The outer circle grows to 55%
        // of the screen width in 500 ms.
        LaunchedEffect(false) {
            outerCircleAnimatedRadius.animateTo(
                screenWidth * 0.55f, animationSpec = tween(outerCircleAnimationDuration)
            ) {
                outerCircleRadius = value
                // The message fades in together with the circle. With a 1080 px screen the target
                // radius is 594, so a radius of 297 gives alpha 0.5.
                messageTextAlpha = value / (screenWidth * 0.55f)
            }
        }
        // Breathing animation
        val innerCircleAnimatedRadius = remember { Animatable(0f) }
        // Keyed on buttonWidth, so it restarts once the measured width arrives. The remembered
        // Animatable then continues from its current value. For a 160 px button, the circle grows
        // to 120 in 500 ms, then breathes between 120 and 136, reversing every 600 ms.
        LaunchedEffect(buttonWidth) {
            innerCircleAnimatedRadius.animateTo(
                buttonWidth * 0.75f, animationSpec = tween(outerCircleAnimationDuration)
            ) {
                innerCircleRadius = value
            }
            innerCircleAnimatedRadius.animateTo(
                buttonWidth * 0.85f,
                animationSpec = infiniteRepeatable(tween(innerCirclePulseAnimationTime), RepeatMode.Reverse)
            ) {
                innerCircleRadius = value
            }
        }
        // Pulsing animation
        val pulseAlphaCircleAnimatedRadius = remember { Animatable(0f) }
        LaunchedEffect(buttonWidth) {
            // Waits until the entry animation has finished before the ring starts.
            delay(outerCircleAnimationDuration.toLong())
            pulseAlphaCircleAnimatedRadius.animateTo(
                buttonWidth, animationSpec = infiniteRepeatable(
                    tween(innerCirclePulseAnimationTime * 2), RepeatMode.Restart
                )
            ) {
                // The ring's radius is twice the animated value and it fades as it grows. With
                // buttonWidth 160, a value of 80 gives radius 160 and alpha 0.5. The guard avoids
                // dividing by zero while the width is still 0.
                pulseCircleRadius = value * 2
                if (buttonWidth > 0f) {
                    pulseCircleAlpha = 1 - value / buttonWidth
                }
            }
        }
    } else {
        // Leaving animation
        val hideAnimation = remember { Animatable(1f) }
        // On every frame each current value is multiplied by the falling animation value, so all
        // circles and the message shrink and fade towards zero within 500 ms.
        LaunchedEffect(true) {
            hideAnimation.animateTo(
                0f, animationSpec = tween(outerCircleAnimationDuration)
            ) {
                outerCircleRadius = value * outerCircleRadius
                innerCircleRadius = value * innerCircleRadius
                pulseCircleRadius = value * pulseCircleRadius
                pulseCircleAlpha = value * pulseCircleAlpha
                messageTextAlpha = value * messageTextAlpha
            }
        }
    }
}

/**
 * Impression name sent to the tracking data layer on each resume while the feature toggle is on.
 */
private const val IMPRESSION_NAME = "user_esim_capable_device"
