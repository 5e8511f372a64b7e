/*
 * Builds the profile screen body inside ProgressLayout, which receives the progress state, the
 * event callback and a content block. That block nests three layouts: an outer scrollable column;
 * a header box holding ContractSelectionHeader on AppColors.palette.headerBackground; and a column
 * with the hint, contact data, payment info and extra item cards, emitted in that order. Each
 * layout repeats the same guard, node, policy, locals, key hash and content sequence. The captured
 * dirty flags are regrouped by bit position for each child call.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection.ContractSelectionHeader
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.Alignment
import obfuscated.AppColors
import androidx.compose.runtime.Applier
import obfuscated.ColorTokens
import obfuscated.ComposableLambdas
import obfuscated.ComposeErrors
import obfuscated.ComposeHelpers
import obfuscated.DimenValues
import obfuscated.LayoutGroups
import obfuscated.ProfileUiState
import obfuscated.Shapes
import obfuscated.SkippableNodeUpdater

internal class ProfileViewKtProfileView4(
    private val progressState: UiState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val dirty: Int,
    private val profileUIState: ProfileUiState,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is replaced by composer.u() only when changed masked with 0xb equals 2 and
        // composer.r() returns true. For example, changed 6 gives 2 and may skip, while changed 3
        // gives 3 and always builds the layout.
        if ((changed and 0x0000000b) == 0x00000002 && composer.r()) {
            composer.u()
        } else {
            // ProgressLayout gets 0xc00 combined with only dirty's 0x70 bits, so dirty 0x26 yields
            // 0xc20. The content block runs under the fixed key given to composableLambda.
            ProgressLayout(
                progressState,
                onEvent,
                null,
                ComposableLambdas.composableLambda(composer, -2019014665) { composer1: Composer, changed1: Int ->
                    if ((changed1 and 0x0000000b) == 0x00000002 && composer1.r()) {
                        composer1.u()
                    } else {
                        // Everything from here uses composer1, the composer handed to the content
                        // block, and runs only when changed1 fails the same 0xb mask check.
                        val scrollState = ScrollKt.a(composer1)
                        // fill is the base of both the outer column's scroll modifier and the
                        // cards column's modifier further down, so changing it affects both.
                        val fill = SizeKt.c
                        Modifier.then(fill)
                        val scrollModifier = ScrollKt.c(fill, scrollState)
                        // dimens.sectionGap is used twice: as a padding value on the outer column
                        // and as the spacing between cards in the cards column.
                        val dimens = ColorTokens.spacing
                        val columnModifier = PaddingKt.j(scrollModifier, 0.0f, 0.0f, 0.0f, dimens.sectionGap, 7)
                        // The outer column's two children, the header box and the cards column,
                        // are spaced by DimenValues.defaults.itemSpacing, which comes from a
                        // different source than dimens.
                        val columnArrangement = Arrangement.spacedBy(DimenValues.defaults.itemSpacing)

                        // Outer scrollable column
                        composer1.e(-483455358)
                        val startAlignment = Alignment.start
                        val columnPolicy = ColumnKt.a(columnArrangement, startAlignment, composer1)
                        composer1.e(-1323940314)
                        // The key hash and composition locals are captured before the node step
                        // and handed to the SetResolvedCompositionLocals and SetCompositeKeyHash
                        // setters after it.
                        val columnKeyHash = composer1.C()
                        val columnLocals = composer1.currentCompositionLocalMap
                        val nodeFactory = ComposeUiNode.Companion.b
                        val columnContent = LayoutKt.c(columnModifier)
                        // If the applier is not an Applier, ComposeErrors.invalidApplier() is
                        // called and a NullPointerException follows, so nothing after this point
                        // runs. The same guard precedes all three layouts.
                        if (composer1.applier !is Applier<*>) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        composer1.q()
                        if (composer1.l()) {
                            composer1.createNode(nodeFactory)
                        } else {
                            composer1.y()
                        }
                        // These ComposeUiNode setters and nodeFactory are fetched once and reused
                        // for the header box and the cards column.
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Updater.b(composer1, columnPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater.b(composer1, columnLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is written only when composer1.l() is true or composer1.f()
                        // differs from the hash captured above. Otherwise the update call is
                        // skipped.
                        if (composer1.l() || composer1.f() != columnKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer1, columnKeyHash, setKeyHash)
                        }
                        LayoutGroups.startContent(0, columnContent, SkippableNodeUpdater(composer1), composer1, 2058660585)

                        // Header box
                        val headerModifier = PaddingKt.j(
                            BackgroundKt.b(AppColors.palette.headerBackground, Modifier, Shapes.rectangle),
                            0.0f,
                            dimens.headerTopPadding,
                            0.0f,
                            0.0f,
                            13,
                        )
                        // The header box's modifier wraps the background call, using
                        // Shapes.rectangle, inside a padding call carrying
                        // dimens.headerTopPadding. Its policy uses Alignment.topStart with false.
                        composer1.e(733328855)
                        val boxPolicy = BoxKt.c(Alignment.topStart, false, composer1)
                        composer1.e(-1323940314)
                        val boxKeyHash = composer1.C()
                        val boxLocals = composer1.currentCompositionLocalMap
                        val boxContent = LayoutKt.c(headerModifier)
                        if (composer1.applier !is Applier<*>) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        composer1.q()
                        if (composer1.l()) {
                            composer1.createNode(nodeFactory)
                        } else {
                            composer1.y()
                        }
                        Updater.b(composer1, boxPolicy, setMeasurePolicy)
                        Updater.b(composer1, boxLocals, setLocals)
                        if (composer1.l() || composer1.f() != boxKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composer1, boxKeyHash, setKeyHash)
                        }
                        LayoutGroups.startContent(0, boxContent, SkippableNodeUpdater(composer1), composer1, 2058660585)
                        val horizontalPadding = dimens.horizontalPadding
                        // ContractSelectionHeader is the box's only child. It gets
                        // dimens.horizontalPadding in the second and fourth padding arguments,
                        // with zeros in between.
                        ContractSelectionHeader(
                            PaddingKt.j(Modifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10),
                            null,
                            composer1,
                            0,
                            2,
                        )
                        // Each layout's own run of these four calls comes after its last child.
                        // The box's run therefore sits here, before the cards column opens, and
                        // the outer column's run comes last.
                        composer1.G()
                        composer1.H()
                        composer1.G()
                        composer1.G()

                        // Content column with the profile cards
                        val contentModifier = PaddingKt.h(fill, dimens.horizontalPadding, 0.0f, 2)
                        // The cards column spaces its cards by dimens.sectionGap rather than the
                        // outer itemSpacing, and shares startAlignment with the outer column.
                        val contentArrangement = Arrangement.spacedBy(dimens.sectionGap)
                        composer1.e(-483455358)
                        val contentPolicy = ColumnKt.a(contentArrangement, startAlignment, composer1)
                        composer1.e(-1323940314)
                        val contentKeyHash = composer1.C()
                        val contentLocals = composer1.currentCompositionLocalMap
                        val cardsContent = LayoutKt.c(contentModifier)
                        if (composer1.applier !is Applier<*>) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        composer1.q()
                        if (composer1.l()) {
                            composer1.createNode(nodeFactory)
                        } else {
                            composer1.y()
                        }
                        Updater.b(composer1, contentPolicy, setMeasurePolicy)
                        Updater.b(composer1, contentLocals, setLocals)
                        if (composer1.l() || composer1.f() != contentKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(contentKeyHash, composer1, contentKeyHash, setKeyHash)
                        }
                        LayoutGroups.startContent(0, cardsContent, SkippableNodeUpdater(composer1), composer1, 2058660585)
                        // For dirty 0x26, shiftedDirty is 0x130 and onEventFlags keeps only 0x100:
                        // dirty's 0x70 group moved up into 0x380.
                        val shiftedDirty = dirty shl 3
                        val onEventFlags = shiftedDirty and 0x380
                        // ProfileHint gets dirty's 0xe bits in place plus onEventFlags, which is
                        // 0x106 for dirty 0x26. The contact data and payment info cards receive
                        // sub-fields of the state and only onEventFlags, 0x100.
                        ProfileHint(profileUIState, null, onEvent, composer1, (dirty and 0xe) or onEventFlags, 2)
                        ProfileContactDataCard(profileUIState.contactData, null, onEvent, composer1, onEventFlags, 2)
                        ProfilePaymentInfoCard(profileUIState.paymentInfo, null, onEvent, composer1, onEventFlags, 2)
                        // This call takes its flags first, and the arithmetic swaps dirty's two
                        // groups: 0xe bits move to 0x70 and 0x70 bits move to 0xe. Dirty 0x26
                        // therefore becomes 0x34.
                        ProfileExtraItemListCard(
                            ((dirty shr 3) and 0xe) or (shiftedDirty and 0x70),
                            composer1,
                            profileUIState,
                            onEvent,
                        )
                        composer1.G()
                        composer1.H()
                        composer1.G()
                        composer1.G()

                        composer1.G()
                        composer1.H()
                        composer1.G()
                        composer1.G()
                    }
                },
                composer,
                0xc00 or (dirty and 0x70),
                4,
            )
        }
    }
}
