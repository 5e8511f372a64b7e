/*
 * Builds the Compose login screen: username and password fields, the login and password forgotten
 * buttons, a header with a logo and an options menu button, a bottom logo, and an error
 * notification drawn on top. State flows one way: LoginView collects LoginUiState from the view
 * model and passes it down, and every user action goes back up as a LoginEvent through the single
 * onEvent callback. LoginView owns the modal bottom sheet state and hands it to the header button,
 * which opens the sheet, and to each menu item, which closes it. LoginMainContent creates one set
 * of focus requesters and passes them to the fields and buttons, so Tab or next moves from
 * username to password, to login, to password forgotten, and then to the menu button.
 */
@file:OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)

package de.talvovio.meincongstar.features.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.ModalIndicator
import de.talvovio.meincongstar.core.ui.components.fairtheme.notification.DraggableNotification
import de.talvovio.meincongstar.core.ui.components.fairtheme.textinput.PasswordTextInput
import de.talvovio.meincongstar.core.ui.components.fairtheme.textinput.StandardTextInput
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.util.findActivity
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import obfuscated.FairTheme
import obfuscated.MainActivityRefreshTask
import obfuscated.LoginScreenHolder
import obfuscated.NotificationStyle
import obfuscated.NotificationText
import obfuscated.LoginUiState
import obfuscated.annotatedInputText
import obfuscated.isLandscape
import obfuscated.isPrepaidActivationInApp

@Composable
fun BottomContent(showAllButtons: Boolean) {
    val loginResources = LoginScreenHolder.loginResources

    // The block runs only when bottomLogo holds a resource id and showAllButtons is true;
    // otherwise nothing is drawn here.
    loginResources.bottomLogo.value?.let {
        if (showAllButtons) {
            Column {
                Text(
                    text = stringResource(R.string.login_a_product_of),
                    modifier = Modifier.semantics { testTagsAsResourceId = true },
                    style = FairTheme.typography.smallText
                )
                // A null content description makes the bottom logo decorative, so screen readers
                // skip it.
                Image(
                    painterResource(it),
                    null,
                    modifier = Modifier
                        .semantics { testTagsAsResourceId = true }
                        .padding(top = 6.dp, bottom = 36.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

@Composable
fun ButtonContent(
    modifier: Modifier,
    loginButtonFocusRequester: FocusRequester,
    passwordForgottenButtonFocusRequester: FocusRequester,
    optionMenuButtonFocusRequester: FocusRequester,
    uiState: LoginUiState,
    onEvent: (LoginEvent) -> Unit
) {
    val dimens = FairTheme.dimens
    // The keyboard controller can be null, so the safe call on hide() means a click still sends
    // the event when no controller is available.
    val keyboard = LocalSoftwareKeyboardController.current
    // The login button is enabled only when uiState.loginEnabled is true. Tab or next moves focus
    // from it to the password forgotten button when that button is shown.
    PrimaryButton(
        text = stringResource(R.string.login_button),
        testTag = "login button",
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimens.smallPadding)
            .focusRequester(loginButtonFocusRequester)
            .focusProperties {
                // Without showAllButtons the password forgotten button is not composed, so the
                // default focus order applies instead of pointing at a requester with no node.
                if (uiState.showAllButtons) next = passwordForgottenButtonFocusRequester
            }
            .semantics { testTagsAsResourceId = true },
        isEnabled = uiState.loginEnabled,
        onClick = {
            keyboard?.hide()
            onEvent(LoginEvent.OnLoginClick)
        },
    )
    if (uiState.showAllButtons)
        SecondaryButton(
            modifier = modifier
                .padding(top = dimens.mediumPadding)
                .focusRequester(passwordForgottenButtonFocusRequester)
                .focusProperties {
                    next = optionMenuButtonFocusRequester
                }
                .semantics { testTagsAsResourceId = true },
            testTag = "login password forgotten",
            text = stringResource(R.string.login_password_forgotten_button_title),
            onClick = { onEvent(LoginEvent.OnForgotPasswordClick) },
        )
}


@Composable
fun LoginView(viewModel: LoginViewModel) {
    // collectAsState recomposes the screen on every new LoginUiState, and handleEvent is passed as
    // a method reference so the child composables never hold the view model.
    val uiState by viewModel.uiState.collectAsState()
    LoginView(uiState, viewModel::handleEvent)
}

@Composable
fun LoginView(uiState: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    // The context is unwrapped to its activity and cast safely, so context is null when the screen
    // is not hosted by MainActivity.
    val context = LocalContext.current.findActivity() as? MainActivity
    // With the Unit key the effect runs once, when LoginView enters composition; the task is
    // returned as the effect result, so Compose calls its dispose when LoginView leaves
    // composition.
    DisposableEffect(Unit) {
        val forcedUpdateTask = MainActivityRefreshTask(context)
        forcedUpdateTask
    }

    FairThemeContainer {
        val scope = rememberCoroutineScope()
        // Rejecting HalfExpanded in confirmValueChange limits the sheet to Hidden and Expanded, so
        // a drag or show() never stops halfway.
        val sheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
            )
        // The back handler is registered only while the sheet is visible, so back closes the sheet
        // first, and once the sheet is hidden it passes to the next handler.
        if (sheetState.isVisible) {
            BackHandler {
                // hide() is a suspend function, so it runs in the scope remembered above rather
                // than inside the callback itself.
                scope.launch { sheetState.hide() }
            }
        }
        ProgressLayout(uiState.data, onEvent) {
            ModalBottomSheetLayout(
                sheetContent = { OptionMenuContent(sheetState, scope, onEvent) },
                sheetState = sheetState,
            ) {
                // Inside the Box the notification is composed after the main content, so it is
                // drawn on top of the form.
                Box(modifier = Modifier.fillMaxSize()) {
                    LoginMainContent(uiState, sheetState, onEvent)
                    NotificationContent(uiState, onEvent)
                }
            }
        }
    }
}

@Composable
fun LogoHeader(
    modifier: Modifier,
    logoResId: Int,
    onEvent: (LoginEvent) -> Unit
) {
    Image(
        painterResource(logoResId),
        null,
        modifier = modifier.semantics { testTagsAsResourceId = true }
    )
}

@Composable
fun OptionMenuButton(
    modifier: Modifier = Modifier,
    uiState: LoginUiState,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    focusRequester: FocusRequester
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The caller's modifier, which carries the focus requester and padding, is applied to the
        // IconButton, while the Row always fills the width so the button sits at the end.
        IconButton(
            modifier = modifier,
            onClick = {
                focusManager.clearFocus(true)
                focusRequester.requestFocus()
                keyboard?.hide()
                scope.launch { sheetState.show() }
            },

            ) {
            // Hidden from accessibility while an error notification is shown
            Image(
                modifier = Modifier.semantics {
                    // The same error check also drops the content description below, so no label
                    // is announced while the notification is up.
                    if (uiState.errorMessage.isNullOrEmpty().not()) invisibleToUser()
                },
                painter = painterResource(R.drawable.ic_circle_ellipses),
                contentDescription = "Login Optionsmenü".takeIf { uiState.errorMessage.isNullOrEmpty() },
                colorFilter = ColorFilter.tint(LoginScreenHolder.colors.menuIcon)
            )
        }
    }
}

@Composable
fun OptionMenuItem(
    modifier: Modifier,
    text: String,
    icon: Int,
    testTag: String,
    color: Color,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.clickable(role = Role.Button) {
            // hide() is launched and not awaited, so onClick runs right away while the sheet is
            // still animating closed.
            scope.launch { sheetState.hide() }
            onClick.invoke()
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val dimens = FairTheme.dimens
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .size(dimens.smallPadding)
                .testTag("$testTag icon"),
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = dimens.itemPadding, vertical = dimens.itemPadding)
                .testTag(testTag),
            color = color,
            style = LoginScreenHolder.typography.menuItem
        )
    }
}

@Composable
fun PasswordInput(
    uiState: LoginUiState,
    passwordFocusRequester: FocusRequester,
    buttonFocusRequester: FocusRequester,
    hasError: Boolean,
    onEvent: (LoginEvent) -> Unit
) {
    val dimens = FairTheme.dimens
    // The padding calls stack in order, so the field gets horizontalPadding on both sides and then
    // mediumPadding on top.
    PasswordTextInput(
        modifier = Modifier
            .padding(horizontal = dimens.horizontalPadding)
            .padding(top = dimens.mediumPadding)
            .focusRequester(passwordFocusRequester)
            .focusProperties {
                // Next leads from the password field to the login button, which is the last link
                // of the input chain started in UsernameInput.
                next = buttonFocusRequester
            }
            .semantics { testTagsAsResourceId = true },
        value = annotatedInputText(uiState.password, null),
        testTag = "login password",
        label = stringResource(R.string.login_password),
        contentDescription = stringResource(R.string.login_password_content_description),
        errorText = if (hasError) "" else null,
        maxLines = 1,
        showBiometricIcon = uiState.showFingerprintIcon,
        onBiometricIconClicked = { onEvent(LoginEvent.OnBiometricIconClick) },
        keyboardDoneAction = { onEvent(LoginEvent.OnPasswordInputDoneClick) },
        focusRequester = passwordFocusRequester,
        onShowPasswordToggled = { onEvent(LoginEvent.OnToggleShowPasswordClick(it)) },
        onValueChange = { onEvent(LoginEvent.OnPasswordInput(it.text, false)) },
        onAutofill = { onEvent(LoginEvent.OnPasswordInput(it, true)) },
    )
}

@Composable
fun TopContent(
    uiState: LoginUiState,
    optionMenuButtonFocusRequester: FocusRequester,
    sheetState: ModalBottomSheetState,
    onEvent: (LoginEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This scope is remembered here and is a different scope from the one in LoginView; it
        // only launches sheetState.show() from the menu button.
        val scope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .background(LoginScreenHolder.colors.headerBackground)
                .fillMaxWidth()
        ) {
            // The header Box always takes the background color, but the menu button is added only
            // when showAllButtons is true.
            if (uiState.showAllButtons) {
                val padding = FairTheme.dimens.horizontalPadding
                OptionMenuButton(
                    modifier = Modifier
                        .padding(top = padding, end = padding)
                        .testTag("login menu")
                        .focusRequester(optionMenuButtonFocusRequester)
                        .semantics { testTagsAsResourceId = true },
                    uiState = uiState,
                    sheetState = sheetState,
                    scope = scope,
                    focusRequester = optionMenuButtonFocusRequester
                )
            }
        }

        // Phones use a more compact logo spacing in this case
        val isCompact = !LocalContext.current.resources.getBoolean(R.bool.isTablet) && isLandscape()
        val loginResources = LoginScreenHolder.loginResources
        val dimens = FairTheme.dimens
        // Worked example: on a phone in landscape isCompact is true, so the logo gets largePadding
        // on top and smallPadding below; on a tablet, or a phone in portrait, it gets smallPadding
        // on top and logoBottomPadding below.
        val topPadding = if (isCompact) dimens.largePadding else dimens.smallPadding
        val bottomPadding = if (isCompact) dimens.smallPadding else dimens.logoBottomPadding
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimens.headerBottomPadding)
                .background(
                    LoginScreenHolder.colors.headerBackground,
                    RoundedCornerShape(0.dp, 0.dp, dimens.headerCornerRadius, dimens.headerCornerRadius)
                ),
            contentAlignment = Alignment.Center
        ) {
            LogoHeader(
                modifier = Modifier.padding(top = topPadding, bottom = bottomPadding),
                logoResId = loginResources.logoResId,
                onEvent = onEvent
            )
        }
    }
}

@Composable
fun UsernameInput(
    uiState: LoginUiState,
    passwordFocusRequester: FocusRequester,
    userNameFocusRequester: FocusRequester,
    hasError: Boolean,
    onEvent: (LoginEvent) -> Unit
) {
    StandardTextInput(
        modifier = Modifier
            .padding(horizontal = FairTheme.dimens.horizontalPadding)
            .focusRequester(userNameFocusRequester)
            .focusProperties {
                // Next moves focus from username to password; the arguments are passed
                // positionally in this same order from UsernamePasswordInputContent.
                next = passwordFocusRequester
            }
            .semantics { testTagsAsResourceId = true },
        value = annotatedInputText(uiState.userName, Regex("[^a-zA-Z]+")),
        testTag = "login username",
        label = stringResource(R.string.login_username),
        contentDescription = stringResource(R.string.login_username_content_description),
        errorText = if (hasError) "" else null,
        maxLines = 1,
        forbiddenChars = Regex("\\s"),
        maxInputLength = 75,
        focusRequester = userNameFocusRequester,
        onValueChange = { onEvent(LoginEvent.OnUserNameInput(it.text, false)) },
        autofillTypes = persistentListOf(AutofillType.Username),
        onAutofill = { onEvent(LoginEvent.OnUserNameInput(it, true)) },
    )
}

@Composable
fun UsernamePasswordInputContent(
    userNameFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    buttonFocusRequester: FocusRequester,
    uiState: LoginUiState,
    onEvent: (LoginEvent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // hasError is computed once and given to both fields, so username and password always show
        // the error state together.
        val hasError = uiState.errorMessage.isNullOrEmpty().not()

        UsernameInput(uiState, passwordFocusRequester, userNameFocusRequester, hasError, onEvent)
        PasswordInput(uiState, passwordFocusRequester, buttonFocusRequester, hasError, onEvent)
    }
}

@Composable
fun LoginMainContent(
    uiState: LoginUiState,
    sheetState: ModalBottomSheetState,
    onEvent: (LoginEvent) -> Unit
) {
    // createRefs yields the five requesters in this destructured order, and remember keeps the
    // same instances across recompositions, so the focus links set in the children stay stable.
    val (
        userNameFocusRequester,
        passwordFocusRequester,
        buttonFocusRequester,
        passwordForgottenButtonFocusRequester,
        optionMenuButtonFocusRequester
    ) = remember { FocusRequester.createRefs() }

    // verticalScroll lets the form scroll when it is taller than the screen, for example in
    // landscape with the keyboard open; SpaceBetween pushes the bottom logo away from the form.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LoginScreenHolder.colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopContent(uiState, optionMenuButtonFocusRequester, sheetState, onEvent)
            UsernamePasswordInputContent(
                userNameFocusRequester,
                passwordFocusRequester,
                buttonFocusRequester,
                uiState,
                onEvent
            )
            ButtonContent(
                Modifier
                    .padding(horizontal = FairTheme.dimens.horizontalPadding),
                buttonFocusRequester,
                passwordForgottenButtonFocusRequester,
                optionMenuButtonFocusRequester,
                uiState,
                onEvent
            )
        }
        // The weighted spacer takes the space left between the form and BottomContent.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        BottomContent(uiState.showAllButtons)
    }
}

@Composable
fun BoxScope.NotificationContent(uiState: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    val context = LocalContext.current
    val activity = context.findActivity() as? MainActivity
    val notificationMaxHeight = FairTheme.dimens.notificationMaxHeight
    val message = uiState.errorMessage

    // The notification is shown whenever errorMessage is non-empty, and dismissing it sends
    // OnNotificationDismiss, which leaves clearing the message to the view model.
    DraggableNotification(
        NotificationStyle(),
        message.isNullOrEmpty().not(),
        notificationMaxHeight,
        NotificationText(message.orEmpty()),
        Modifier
            .fillMaxWidth()
            .align(Alignment.TopStart),
        onDismiss = {
            onEvent(LoginEvent.OnNotificationDismiss)
        }
    )
    // Keyed on message, the effect restarts each time the error text changes, so each new
    // non-empty message is announced once to screen readers through the activity's decor view;
    // when activity is null nothing is announced.
    LaunchedEffect(key1 = message) {
        val errorMessage = uiState.errorMessage
        if (!errorMessage.isNullOrEmpty()) {
            activity?.window?.decorView?.announceForAccessibility(errorMessage)
        }
    }
}

@Composable
fun OptionMenuContent(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    onEvent: (LoginEvent) -> Unit
) {
    val colors = LoginScreenHolder.colors
    val dimens = FairTheme.dimens
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colors.sheetBackground,
                RoundedCornerShape(topStart = dimens.cornerRadius, topEnd = dimens.cornerRadius)
            )
            .padding(
                start = dimens.largePadding,
                top = dimens.largePadding,
                end = dimens.largePadding,
                bottom = dimens.itemPadding
            )
    ) {
        // The row only centers the drag indicator above the menu items.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimens.indicatorPadding, bottom = dimens.largePadding),
            horizontalArrangement = Arrangement.Center
        ) {
            ModalIndicator(colors.sheetIndicator)
        }
        val itemColor = colors.sheetContent
        // Only this first item has top padding, which separates it from the indicator; the items
        // below use horizontal padding only.
        OptionMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimens.itemPadding, top = dimens.itemPadding, end = dimens.itemPadding),
            text = stringResource(id = R.string.login_dropdown_activate_prepaid_card),
            icon = if (isPrepaidActivationInApp()) R.drawable.ic_login_options_sim else R.drawable.fair_external_link,
            testTag = "login activate prepaid card",
            color = itemColor,
            scope = scope,
            sheetState = sheetState,
            onClick = { onEvent(LoginEvent.OnActivatePrepaidCardClick) },
        )
        OptionMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.itemPadding),
            icon = R.drawable.ic_data_privacy,
            text = stringResource(id = R.string.login_dropdown_privacy),
            testTag = "login show privacy policy",
            color = itemColor,
            scope = scope,
            sheetState = sheetState,
            onClick = { onEvent(LoginEvent.OnPrivacyInfoClick) },
        )
        // Like every item in this menu, it hides the sheet through OptionMenuItem before it sends
        // its event.
        OptionMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.itemPadding),
            icon = R.drawable.fair_external_link,
            text = stringResource(id = R.string.login_dropdown_cancel_contracts),
            testTag = "login terminate contract",
            color = itemColor,
            scope = scope,
            sheetState = sheetState,
            onClick = { onEvent(LoginEvent.OnContractCancellationClick) },
        )
    }
}
