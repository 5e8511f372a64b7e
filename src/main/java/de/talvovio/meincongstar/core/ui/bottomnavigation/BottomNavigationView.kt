/*
 * Shows a bottom navigation bar and a modal bottom sheet of further navigation targets, both
 * driven by a view model's state flows. The stateful entry point collects the bar state, the sheet
 * state and a one-shot action, runs the action, and then hands the state and event callbacks to
 * the stateless overload. That overload owns one ModalBottomSheetState, which the sheet content,
 * the Scrim, the bar's click handler and the back handler all use. Each of them shows or hides the
 * sheet through a remembered coroutine scope and also forwards its event to the view model, so the
 * view model's isVisible flag and the real sheet state must stay in step.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalDebouncer
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonColorVariant
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonSize
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.ModalIndicator
import obfuscated.ExternalUrls
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import obfuscated.AppMaterialTheme
import obfuscated.BottomBarUiState
import obfuscated.DimenValues
import obfuscated.FeatureFlags
import obfuscated.DependencyInjector

/**
 * Stateful entry point: it recomposes whenever any of the three flows emits, and each
 * recomposition passes the latest action to handleNextViewAction before drawing the stateless
 * view.
 */
@Composable
fun BottomNavigationView(
    viewModel: BottomNavigationViewModel
) {
    val bottomBarUiState: BottomBarUiState by viewModel.bottomBarUiState.collectAsState()
    val bottomSheetUiState: BottomSheetUiState by viewModel.bottomSheetUiState.collectAsState()
    // The action is collected like the UI states so that a new action triggers recomposition;
    // handleNextViewAction then runs it and writes NoAction back to the same flow.
    val bottomBarAction by viewModel.action.collectAsState()

    handleNextViewAction(bottomBarAction, viewModel)

    BottomNavigationView(
        bottomBarUiState = bottomBarUiState,
        onBottomBarEvent = viewModel::handleBottomBarEvent,
        bottomSheetUiState = bottomSheetUiState,
        onBottomSheetEvent = viewModel::handleBottomSheetEvent
    )
}

/**
 * Stateless overload that wires the sheet and the bar to one shared sheet state and to the two
 * event callbacks, which makes it usable without a view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomNavigationView(
    bottomBarUiState: BottomBarUiState,
    onBottomBarEvent: (BottomNavigationEvent) -> Unit,
    bottomSheetUiState: BottomSheetUiState,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded the sheet only moves between Hidden and Expanded, and the callback
    // also refuses HalfExpanded. Any change toward Hidden that passes through this check reports
    // OnBottomSheetDismissed and is allowed, so the view model hears about dismissals from
    // dragging as well as from the explicit hides below.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { sheetState ->
            if (sheetState == ModalBottomSheetValue.Hidden) {
                // Listen to state changes of the bottom sheet that summarizes the secondary navigation targets.
                onBottomSheetEvent(BottomSheetEvent.OnBottomSheetDismissed)
            }
            sheetState != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )
    // Box children are stacked in order, so the bar added after the sheet layout is drawn on top
    // of both the sheet and the scrim.
    Box(Modifier.fillMaxSize()) {
        ModalBottomSheetLayout(
            modifier = Modifier.semantics {
                isTraversalGroup = true
                // The sheet group gets index 2 and the bar gets 1, so accessibility services visit
                // the bar before the sheet.
                traversalIndex = 2f
            },
            sheetState = sheetState,
            sheetContent = {
                BottomSheetContent(
                    uiState = bottomSheetUiState,
                    modifier = Modifier
                        .testTag("test tag bottom sheet"),
                    onEvent = {
                        // Close the modal bottom sheet
                        scope.launch {
                            // hide() suspends while it animates, so it runs in the scope, and the
                            // event is forwarded right away without waiting for the sheet to
                            // close.
                            sheetState.hide()
                        }
                        onBottomSheetEvent(it)
                    },
                )
            },
            sheetShape = MaterialTheme.shapes.large,
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            // The dimmed background is drawn by Scrim instead
            scrimColor = Color.Unspecified,
            content = {
                Scrim(sheetState)
            },
        )

        // The bar is pinned to the bottom edge; the sheet content reserves the same height at its
        // bottom, so the bar does not cover the last items.
        BottomBar(
            bottomBarUiState,
            Modifier.align(Alignment.BottomCenter).semantics {
                isTraversalGroup = true
                traversalIndex = 1f
            }
        ) { bottomBarEvent ->
            onBottomBarEvent(bottomBarEvent)
            // The view model gets the event first; the sheet animation starts afterwards in its
            // own coroutine.
            scope.launch {
                when (bottomBarEvent) {
                    is BottomNavigationEvent.OnMenuItemClicked -> sheetState.hide()
                    // The More tab toggles the sheet: if it is visible, a click hides it, and if
                    // it is hidden, a click shows it. A menu item click always asks the sheet to
                    // hide, so choosing a tab also closes an open sheet.
                    BottomNavigationEvent.OnMoreTabClicked -> {
                        if (sheetState.isVisible) {
                            sheetState.hide()
                        } else {
                            sheetState.show()
                        }
                    }
                }
            }
        }

        // The back handler is registered only while the view model reports the sheet as visible,
        // so at other times back presses go to the outer handlers. It reads the UI state rather
        // than sheetState, which is why the dismissal events must keep the two in step.
        if (bottomSheetUiState.isVisible) {
            BackHandler(
                onBack = { scope.launch { sheetState.hide() } }
            )
        }
    }
}

/**
 * Emits one row per navigation item in list order, spaced by the standard padding; an empty list
 * gives an empty column. Each row reports a click with its own route.
 */
@Composable
fun BottomSheetItems(
    uiState: BottomSheetUiState,
    onEvent: (BottomSheetEvent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DimenValues.current.padding)
    ) {
        uiState.navItems.forEach {
            BottomSheetNavItemView(it) {
                onEvent(BottomSheetEvent.OnBottomSheetMenuItemClick(route = it.route))
            }
        }
    }
}

/**
 * One sheet row with an icon and a one-line label. The whole row is clickable without a ripple,
 * and a click is dropped when the shared debouncer does not allow it.
 */
@Composable
fun BottomSheetNavItemView(menuItem: BottomNavItem.MenuItem, onClick: () -> Unit) {
    val name = stringResource(menuItem.text)
    val debouncer = LocalDebouncer.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimenValues.current.padding)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (debouncer.isAllowed()) onClick()
                },
            )
            .testTag("test tag bottom item $name"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Resolves the same string as name; it is used for the icon's description and for the
        // label and its test tag.
        val text = stringResource(menuItem.text)

        // One colour serves as the icon tint and as the text colour, so a selected item shows both
        // in the primary colour.
        val iconColor =
            if (menuItem.isSelected) AppMaterialTheme.colors.primary
            else AppMaterialTheme.colors.onSurface

        // A trailing icon takes precedence over the selection state; only items without one switch
        // between the selected and unselected icon.
        val baseImage = menuItem.trailingIcon ?: menuItem.let {
            if (it.isSelected) it.selectedIcon else it.unselectedIcon
        }
        val baseDescription = "Navigation zu $text"
        // Only items with a trailing icon get the external-link suffix, for example "Navigation zu
        // X, " followed by that resource text.
        val contentDescription = if (menuItem.trailingIcon != null) {
            "$baseDescription, ${stringResource(R.string.content_description_external_link)}"
        } else baseDescription
        Image(
            painter = painterResource(baseImage),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(DimenValues.current.padding)
                .testTag("test tag bottom icon $text"),
            colorFilter = ColorFilter.tint(iconColor)
        )
        Spacer(Modifier.width(DimenValues.current.normal))
        Text(
            text = text,
            modifier = Modifier.testTag(text),
            color = iconColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppMaterialTheme.typography.bottomSheetItem
        )
    }
}

/**
 * Logout is sent as an ordinary sheet item click with the route "logout", so whoever handles the
 * event tells it apart only by that string. The colour variant is picked again from FeatureFlags
 * on each recomposition.
 */
@Composable
fun LogoutButton(onEvent: (BottomSheetEvent) -> Unit) {
    PrimaryButtonRes(
        modifier = Modifier.padding(
            start = DimenValues.current.padding,
            top = DimenValues.current.top,
            end = DimenValues.current.padding,
            bottom = DimenValues.current.bottom
        ),
        textId = R.string.logout,
        testTag = "test tag logout button",
        style = PrimaryButtonStyle.OUTLINED,
        colorVariant = if (FeatureFlags.isEnabled()) PrimaryButtonColorVariant.PRIMARY else PrimaryButtonColorVariant.SECONDARY,
        size = PrimaryButtonSize.MEDIUM
    ) {
        onEvent(BottomSheetEvent.OnBottomSheetMenuItemClick("logout"))
    }
}

/**
 * Renders one BottomNavigationItem per entry in the bar state. Each click passes through the
 * shared debouncer and is then mapped by item type: a menu item reports its route, and the More
 * tab reports OnMoreTabClicked.
 */
@Composable
fun BottomBar(
    uiState: BottomBarUiState,
    modifier: Modifier,
    onEvent: (BottomNavigationEvent) -> Unit
) {
    // The background and content colours are the same; readable icon and label colours come from
    // the selected and unselected colours set on each item.
    BottomNavigation(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.bottombar_height))
            .testTag("test tag bottom bar"),
        backgroundColor = AppMaterialTheme.colors.primaryOverlay,
        contentColor = AppMaterialTheme.colors.primaryOverlay,
        elevation = 0.dp
    ) {
        uiState.navItems.forEach { navItem ->
            val screenName = stringResource(navItem.text)
            val selected = navItem.isSelected
            val debouncer = LocalDebouncer.current
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    if (debouncer.isAllowed()) {
                        when (navItem) {
                            is BottomNavItem.MenuItem -> onEvent(BottomNavigationEvent.OnMenuItemClicked(navItem.route))
                            is BottomNavItem.MoreTabItem -> onEvent(BottomNavigationEvent.OnMoreTabClicked)
                        }
                    }
                },
                icon = {
                    Icon(
                        painterResource(
                            id = if (navItem.isSelected) navItem.selectedIcon else navItem.unselectedIcon
                        ),
                        contentDescription = "Navigation zu $screenName",
                        modifier = Modifier
                            .size(DimenValues.current.padding)
                            .testTag("test tag tab icon $screenName")
                    )
                },
                label = {
                    Text(
                        text = screenName,
                        modifier = Modifier
                            .testTag("test tag tab label $screenName"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppMaterialTheme.typography.tabLabel
                    )
                },
                modifier = Modifier.testTag("test tag tab $screenName"),
                selectedContentColor = AppMaterialTheme.currentColors.onPrimary,
                unselectedContentColor = AppMaterialTheme.colors.secondary
            )
        }
    }
}

/**
 * Sheet body laid out top to bottom: drag indicator, spacer, navigation items, logout button. It
 * scrolls when the content is taller than the sheet.
 */
@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    uiState: BottomSheetUiState,
    onEvent: (BottomSheetEvent) -> Unit
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .clip(
                RoundedCornerShape(
                    topStart = AppMaterialTheme.shapes.sheetCornerRadius,
                    topEnd = AppMaterialTheme.shapes.sheetCornerRadius
                )
            )
            .background(
                AppMaterialTheme.colors.surface,
                RectangleShape
            )
            .padding(
                top = DimenValues.current.sheetTop,
                bottom = dimensionResource(id = R.dimen.bottombar_height)
            ),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Column(
            Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ModalIndicator(color = AppMaterialTheme.colors.indicator)
        }
        Spacer(Modifier.height(DimenValues.current.indicatorSpacing))
        BottomSheetItems(uiState, onEvent)
        LogoutButton(onEvent)
    }
}

/**
 * Draws the dimmed backdrop behind the sheet as a full-size rectangle whose alpha animates to 1
 * while the sheet is not Hidden and back to 0 once it is. While visible, a tap anywhere on it, an
 * accessibility click or the custom action hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Scrim(sheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    val color = AppMaterialTheme.colors.scrim
    val onDismiss = {
        scope.launch { sheetState.hide() }
    }
    // visible reads currentValue, so it follows the sheet's settled state rather than the ongoing
    // drag position.
    val visible = sheetState.currentValue != ModalBottomSheetValue.Hidden
    val alpha by animateFloatAsState(
        targetValue = if (visible) {
            1f
        } else {
            0f
        },
        animationSpec = TweenSpec(),
        label = "alpha"
    )

    val contentDescriptionCloseSheet = stringResource(R.string.bottombar_content_Description_close_more)
    val customActionCloseSheet = stringResource(R.string.bottombar_custom_action_close_more)
    // When the sheet is hidden, the scrim gets no input or semantics modifiers, so it neither
    // takes taps nor shows up as a close target for accessibility services.
    val dismissModifier = if (visible) {
        Modifier
            .pointerInput(onDismiss) {
                detectTapGestures {
                    onDismiss()
                }
            }
            .semantics(mergeDescendants = true) {
                contentDescription = contentDescriptionCloseSheet
                customActions = listOf(
                    CustomAccessibilityAction(
                        label = customActionCloseSheet,
                        action = { onDismiss(); true }
                    )
                )
                // The high traversal index places the close target after the other elements in the
                // scrim's traversal order.
                isTraversalGroup = true
                traversalIndex = 10f
                // Returning true from onClick and from the custom action tells the accessibility
                // framework that the action was handled.
                onClick { onDismiss(); true }
            }
    } else {
        Modifier
    }

    Canvas(
        Modifier
            .fillMaxSize()
            .then(dismissModifier)
    ) {
        drawRect(color = color, alpha = alpha)
    }
}

/**
 * Runs at most one pending action during composition and then resets the flow to NoAction. Without
 * the reset, every later recomposition would trigger the same navigation again.
 */
@Composable
fun handleNextViewAction(
    event: BottomNavigationViewModel.BottomBarAction,
    viewModel: BottomNavigationViewModel
) {
    when (event) {
        // navigateToPrepaidActivation is composable because it reads a string resource and the
        // current context, so it can only be called from here, inside composition.
        BottomNavigationViewModel.BottomBarAction.NavigateToWebPrepaidActivation -> navigateToPrepaidActivation()
        BottomNavigationViewModel.BottomBarAction.NoAction -> Unit
    }
    viewModel.action.value = BottomNavigationViewModel.BottomBarAction.NoAction
}

@OptIn(ExperimentalStdlibApi::class)
@Composable
fun navigateToPrepaidActivation() {
    val url = stringResource(R.string.prepaid_activation_url)

    // Resolve ExternalUrls from the injector, creating it when no instance is registered yet
    val injector = DependencyInjector.root
    val type = typeOf<ExternalUrls>().javaType
    val key = Keys.keyFor(type)
    // A registered provider for the key is used first; if there is none, or if it returns null,
    // the injector resolves the type itself. The result is cast to ExternalUrls, which throws if
    // the resolved object has a different type.
    val externalUrls = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as ExternalUrls
    externalUrls.openUrl(LocalContext.current, url, null)
}
