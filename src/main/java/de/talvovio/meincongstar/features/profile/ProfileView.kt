/*
 * Renders the profile screen in Jetpack Compose from a single ProfileUiState: a contact data card,
 * a list of extra actions, an optional hint and a payment info card, stacked in one column. The
 * stateless ProfileView takes that state plus an onEvent callback, and clicks in this code do
 * nothing but send a ProfileEvent through that callback, including accessibility click actions.
 * The parameterless ProfileView binds this to ProfileViewModel, collecting its uiState flow and
 * forwarding events to handleEvent. Values reach the rows through formatValue, and ProfileCardRow
 * draws nothing for a null value, so missing fields drop out of the cards.
 */
package de.talvovio.meincongstar.features.profile

import de.talvovio.meincongstar.core.ui.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.MainThemeContentColor
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.clickableCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.ListCard
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import kotlinx.collections.immutable.toImmutableList
import obfuscated.ButtonIconConfig
import obfuscated.ContactDataState
import obfuscated.FairTheme
import obfuscated.FairTokens
import obfuscated.HintTheme
import obfuscated.ListCardItem
import obfuscated.PaymentUiState
import obfuscated.ProfileTheme
import obfuscated.ProfileUiState
import obfuscated.redact

/**
 * Shows a title and a short body text for the case with no payment type, both in the theme's text
 * color with a tiny gap between them.
 */
@Composable
fun NoPaymentTypeHint() {
    Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.tiny)) {
        val textColor = FairTheme.colors.text
        Text(
            text = stringResource(R.string.profile_payment_info_none_title),
            modifier = Modifier.testTag("no payment hint title"),
            style = FairTokens.typography.subtitle.copy(color = textColor)
        )
        Text(
            text = stringResource(R.string.profile_payment_info_none_text),
            modifier = Modifier.testTag("no payment hint text"),
            style = FairTokens.typography.bodySmall.copy(color = textColor)
        )
    }
}

/**
 * Draws nothing when state is null. Otherwise shows a clickable card with a title, an edit icon
 * and up to five labelled rows for name, address, landline, mobile and email; any row whose value
 * is null is left out by ProfileCardRow.
 */
@Composable
fun ProfileContactDataCard(
    state: ContactDataState?,
    modifier: Modifier = Modifier,
    onEvent: (ProfileViewEvent) -> Unit
) {
    val changeContactDataLabel = stringResource(R.string.profile_change_action)
    if (state != null) {
        BaseCard(
            modifier = modifier
                .clip(RoundedCornerShape(FairTheme.shapes.cardCornerRadius))
                .wrapContentHeight()
                .clickableCard(onClick = { onEvent(ProfileEvent.ClickChangeContactData) })
                .semantics(mergeDescendants = true) {
                    // The accessibility click action sends the same ClickChangeContactData event
                    // as the card's own click handler and returns true to report it as handled;
                    // the label names the change action for the merged card.
                    onClick(label = changeContactDataLabel) {
                        onEvent(ProfileEvent.ClickChangeContactData)
                        true
                    }
                }
        ) {
            // Every line break is followed by a space so screen readers pause between address lines
            val address = formatValue(state.address?.replace("\n", "\n "), true)
            Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.medium)) {
                ProfileCardTitle(
                    labelId = R.string.profile_contact_data_title,
                    icon = R.drawable.ic_fair_edit,
                    testTag = "customer data title",
                    iconTestTag = "edit customer data icon"
                )
                Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.small)) {
                    val textColor = FairTheme.colors.text
                    ProfileCardRow(
                        labelId = R.string.profile_contact_data_name,
                        testTag = "customer name",
                        value = formatValue(state.name, false),
                        textColor = textColor
                    )
                    // The address was passed to formatValue with redact on, so any run of four or
                    // more digits in it, such as a five-digit postal code, goes through redact;
                    // name and email are shown unchanged.
                    ProfileCardRow(
                        labelId = R.string.profile_ccontact_data_address,
                        testTag = "customer address",
                        value = address,
                        textColor = textColor
                    )
                    // Phone numbers are redacted the same way; a number such as 0301234567 is a
                    // single run of ten digits and so matches the pattern.
                    ProfileCardRow(
                        labelId = R.string.profile_contact_data_land_line,
                        testTag = "customer landline number",
                        value = formatValue(state.landLine, true),
                        textColor = textColor
                    )
                    ProfileCardRow(
                        labelId = R.string.profile_contact_data_mobile_number,
                        testTag = "customer mobile number",
                        value = formatValue(state.mobileNumber, true),
                        textColor = textColor
                    )
                    ProfileCardRow(
                        labelId = R.string.profile_contact_data_email,
                        testTag = "customer email address",
                        value = formatValue(state.email, false),
                        textColor = textColor
                    )
                }
            }
        }
    }
}

/**
 * Builds three list entries that each send their own ProfileEvent when clicked. The communication
 * settings entry is shown according to isCommunicationSettingsVisible and carries an external-link
 * icon and flag; the other two leave visible at ListCardItem's default.
 */
@Composable
fun ProfileExtraItemListCard(
    onEvent: (ProfileViewEvent) -> Unit,
    profileUIState: ProfileUiState
) {

    val items = listOf(
        ListCardItem(
            titleId = R.string.profile_change_password_title,
            testTag = "change password",
            onClick = { onEvent(ProfileEvent.ClickPassword) }
        ),
        ListCardItem(
            titleId = R.string.profile_legi_pin_title,
            testTag = "manage legi pin",
            onClick = { onEvent(ProfileEvent.ClickLegiPin) }
        ),
        ListCardItem(
            titleId = R.string.profile_communication_settings_title,
            iconId = R.drawable.fair_external_link,
            testTag = "communication settings",
            visible = profileUIState.isCommunicationSettingsVisible,
            isExternalLink = true,
            onClick = { onEvent(ProfileEvent.ClickCommunicationSettings) }
        )
    )
    // ListCard is given an immutable list, so the plain list is converted first.
    ListCard(items.toImmutableList())
}


/**
 * Draws nothing when hintState is null; otherwise a bordered surface with a warning row, a
 * description and an optional button, all taken from hintState.
 */
@Composable
fun ProfileHint(
    profileUIState: ProfileUiState,
    modifier: Modifier = Modifier,
    onEvent: (ProfileViewEvent) -> Unit
) {
    profileUIState.hintState?.let { hintState ->
        val dimens = HintTheme.dimens
        val colors = HintTheme.colors
        // Clip and shape use the same corner radius, so the background and the border follow one
        // rounded outline.
        Surface(
            modifier = modifier
                .clip(RoundedCornerShape(dimens.cornerRadius))
                .wrapContentHeight(),
            shape = RoundedCornerShape(dimens.cornerRadius),
            color = colors.background,
            contentColor = MainThemeContentColor,
            border = BorderStroke(dimens.borderWidth, colors.border)
        ) {
            Column(
                modifier = Modifier
                    .background(colors.background)
                    .padding(
                        start = dimens.paddingStart,
                        top = dimens.paddingTop,
                        end = dimens.paddingEnd,
                        bottom = dimens.paddingBottom
                    ),
                verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.medium)
            ) {
                // Merging the row's descendants lets accessibility services treat icon and title
                // as one element; the icon clears its own semantics, so only the title text is
                // read.
                Row(
                    modifier = Modifier.semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.spacedBy(FairTokens.spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_fair_exclamation_mark_triangle),
                        contentDescription = null,
                        modifier = Modifier
                            .size(FairTokens.spacing.large)
                            .clearAndSetSemantics {},
                        colorFilter = ColorFilter.tint(colors.icon)
                    )
                    Text(
                        text = stringResource(id = hintState.titleId),
                        modifier = Modifier.testTag("hint title"),
                        style = FairTokens.typography.title.copy(color = colors.title)
                    )
                }
                // The description text comes from hintState.message, used as a string resource id.
                Text(
                    text = stringResource(id = hintState.message),
                    modifier = Modifier.testTag("hint description"),
                    style = FairTokens.typography.bodySmall.copy(color = colors.description)
                )
                // The button exists only when messageId is non-null, and that id supplies the
                // button's label text.
                hintState.messageId?.let {
                    // An icon is added only when buttonIconId is set; it sits at the end of the
                    // button and gets the external-link content description only when
                    // isExternalLink is true, otherwise none.
                    val buttonIcon = hintState.buttonIconId?.let { iconId ->
                        ButtonIconConfig(
                            iconId,
                            ButtonIconAlignment.END,
                            if (hintState.isExternalLink) {
                                stringResource(R.string.content_description_external_link)
                            } else {
                                null
                            }
                        )
                    }
                    // A click sends buttonEvent through onEvent when one is set; with a null
                    // buttonEvent the button does nothing.
                    PrimaryButton(
                        text = stringResource(id = it),
                        testTag = "hint button",
                        iconConfig = buttonIcon,
                        onClick = {
                            hintState.buttonEvent?.let(onEvent)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws nothing when state is null. Otherwise the title icon and the body depend on paymentType
 * and isLocked, and clicking the card sends ClickChangeBankAccount unless isClickDisabled is set.
 */
@Composable
fun ProfilePaymentInfoCard(
    state: PaymentUiState?,
    modifier: Modifier = Modifier,
    onEvent: (ProfileViewEvent) -> Unit
) {
    val changePaymentInfoLabel = stringResource(R.string.profile_change_action)
    if (state != null) {
        BaseCard(
            modifier = modifier
                .clip(RoundedCornerShape(FairTheme.shapes.cardCornerRadius))
                .wrapContentHeight()
                .clickableCard(state.isClickDisabled, onClick = { onEvent(ProfileEvent.ClickChangeBankAccount) })
                .semantics(mergeDescendants = true) {
                    // The accessibility action sends ChangeBankAccount only while isClickDisabled
                    // is false, the same as clickableCard.
                    onClick(label = changePaymentInfoLabel) {
                        if (!state.isClickDisabled) onEvent(ProfileEvent.ClickChangeBankAccount)
                        // Returning the negated flag reports the accessibility action as handled
                        // only when the event was actually sent.
                        !state.isClickDisabled
                    }
                }
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.medium)) {
                val paymentType = state.paymentType
                val isLocked = state.isLocked
                ProfileCardTitle(
                    labelId = R.string.profile_payment_info_title,
                    icon = if (isLocked) {
                        R.drawable.fair_info_circle
                    } else if (paymentType != PaymentType.NONE && paymentType != PaymentType.PAYPAL) {
                        R.drawable.ic_fair_edit
                    } else {
                        null
                    },
                    testTag = "payment info title",
                    iconTestTag = "edit payment info icon"
                )
                // Any payment type other than these three adds nothing below the title.
                when (paymentType) {
                    PaymentType.BANK_ACCOUNT -> PaymentTypeBankAccount(state)
                    PaymentType.PAYPAL -> PaymentTypePaypal(state)
                    // isLocked is passed as hasPaymentInfo, so a locked state with no payment type
                    // shows the hint but no add button.
                    PaymentType.NONE -> PaymentTypeNone(
                        hasPaymentInfo = isLocked,
                        onEvent = onEvent
                    )
                    else -> Unit
                }
            }
        }
    }

}

/**
 * Stacks the four sections in a fixed order inside the theme container; the contact and payment
 * cards with null state, and the hint with null hintState, take no space.
 */
@Composable
fun ProfileView(
    profileUIState: ProfileUiState,
    onEvent: (ProfileViewEvent) -> Unit
) {
    FairThemeContainer {
        Column {

            ProfileContactDataCard(
                state = profileUIState.profileContactDataState,
                onEvent = onEvent
            )
            ProfileExtraItemListCard(
                onEvent = onEvent,
                profileUIState = profileUIState
            )
            ProfileHint(
                profileUIState = profileUIState,
                onEvent = onEvent
            )
            ProfilePaymentInfoCard(
                state = profileUIState.profilePaymentInfoState,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Binds the view to ProfileViewModel. The cast requires LocalScreen to hold a BaseScreen; any
 * other screen type throws ClassCastException here.
 */
@Composable
fun ProfileView() {
    val screen = LocalScreen.current as BaseScreen
    val viewModel by screen.viewModels<ProfileViewModel>()
    // collectAsState recomposes the view each time the view model's uiState emits a new value.
    val uiState = viewModel.uiState.collectAsState()

    // viewModel.refresh is registered for the ON_RESUME lifecycle event through
    // LifecycleEventHandler.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.refresh()
    }

    ProfileView(
        profileUIState = uiState.value,
        onEvent = { uiEvent ->
            viewModel.handleEvent(uiEvent)
        }
    )
}

/**
 * Paypal body: a fixed type row with the localized Paypal label and an account owner row that
 * disappears when paypalAccountOwner is null; neither value is redacted.
 */
@Composable
fun PaymentTypePaypal(state: PaymentUiState) {
    Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.medium)) {
        Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.small)) {
            val textColor = FairTheme.colors.text

            ProfileCardRow(
                labelId = R.string.profile_payment_info_type,
                testTag = "payment info type",
                value = formatValue(stringResource(R.string.profile_payment_type_paypal), false),
                textColor = textColor
            )

            ProfileCardRow(
                labelId = R.string.profile_payment_info_account_owner_paypal,
                testTag = "payment info account owner",
                value = formatValue(state.paypalAccountOwner, false),
                textColor = textColor
            )
        }
    }
}

/**
 * No-payment body: always the hint, plus an outlined add button with extra top spacing only when
 * hasPaymentInfo is false. The button sends the same ClickChangeBankAccount event as the card
 * itself.
 */
@Composable
fun PaymentTypeNone(
    hasPaymentInfo: Boolean,
    onEvent: (ProfileViewEvent) -> Unit
) {
    NoPaymentTypeHint()
    if (!hasPaymentInfo) {
        PrimaryButtonRes(
            textId = R.string.profile_payment_info_add_payment_info,
            testTag = "add payment info button",
            modifier = Modifier.padding(
                top = FairTokens.spacing.xLarge
            ),
            style = PrimaryButtonStyle.OUTLINED,
            onClick = { onEvent(ProfileEvent.ClickChangeBankAccount) }
        )
    }
}

/**
 * Bank account body with type, owner, IBAN and mandate id rows; IBAN and mandate id go through
 * redact, the owner does not.
 */
@Composable
fun PaymentTypeBankAccount(
    state: PaymentUiState
) {
    Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.medium)) {
        Column(verticalArrangement = Arrangement.spacedBy(FairTokens.spacing.small)) {
            val textColor = FairTheme.colors.text

            ProfileCardRow(
                labelId = R.string.profile_payment_info_type,
                testTag = "payment info type",
                value = formatValue(stringResource(R.string.profile_payment_type_bank_account), false),
                textColor = textColor
            )

            ProfileCardRow(
                labelId = R.string.profile_payment_info_account_owner,
                testTag = "payment info account owner",
                value = formatValue(state.accountOwner, false),
                textColor = textColor
            )

            // The IBAN value gets a fixed content description string for accessibility services in
            // place of its shown text, provided that string is non-empty.
            ProfileCardRow(
                labelId = R.string.profile_payment_info_iban,
                testTag = "payment info redacted iban",
                value = formatValue(state.redactedIban, true),
                textColor = textColor,
                valueContentDescription = stringResource(R.string.profile_payment_info_iban_content_description)
            )

            ProfileCardRow(
                labelId = R.string.profile_payment_info_mandate_id,
                testTag = "payment info mandate id",
                value = formatValue(state.mandateId, true),
                textColor = textColor
            )
        }
    }
}

/**
 * Turns a nullable string into display text. null gives null, which makes ProfileCardRow skip the
 * row. With redact true the text goes to redact with a pattern of four or more consecutive digits,
 * so in "DE12 3456" only "3456" matches; with redact false it is wrapped unchanged, so "abc"
 * becomes AnnotatedString("abc").
 */
fun formatValue(value: String?, redact: Boolean): AnnotatedString? {
    return value?.let {
        if (redact) it.redact(Regex("[0-9]{4,}"))
        else AnnotatedString(it)
    }
}

/**
 * Draws one line with the label at the start and the value at the end, and nothing at all when
 * value is null. Test tags are testTag plus " label" or " value", e.g. "customer name label".
 */
@Composable
fun ProfileCardRow(
    @StringRes labelId: Int,
    testTag: String,
    value: AnnotatedString?,
    textColor: Color,
    valueContentDescription: String? = null
) {
    if (value != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            val textStyle = FairTokens.typography.body
            Text(
                text = stringResource(labelId),
                modifier = Modifier.testTag(testTag + " label"),
                style = textStyle.copy(color = textColor)
            )
            Text(
                text = value,
                modifier = Modifier
                    .testTag(testTag + " value")
                    .semantics {
                        // A content description is set only for a non-null, non-empty
                        // valueContentDescription; otherwise accessibility services get the
                        // value's own text.
                        valueContentDescription?.let { desc ->
                            if (desc.isNotEmpty()) contentDescription = desc
                        }
                    },
                textAlign = TextAlign.End,
                style = textStyle.copy(color = textColor)
            )
        }
    }
}

/**
 * Card heading row: headline text at the start and, only when icon is non-null, an icon at the end
 * tinted with the profile icon color and carrying no content description.
 */
@Composable
fun ProfileCardTitle(
    @StringRes labelId: Int,
    @DrawableRes icon: Int?,
    testTag: String,
    iconTestTag: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(labelId),
            modifier = Modifier.testTag(testTag),
            style = FairTokens.typography.headline.copy(color = FairTheme.colors.title)
        )
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(FairTokens.spacing.xLarge)
                    .testTag(iconTestTag),
                colorFilter = ColorFilter.tint(ProfileTheme.colors.icon)
            )
        }
    }

}
