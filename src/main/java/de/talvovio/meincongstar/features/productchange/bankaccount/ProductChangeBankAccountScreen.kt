/*
 * Builds and drives the bank account step of a product change. When its view is created, it sets
 * up data binding, a SEPA notice whose second part is underlined and coloured, input filters for
 * the account number, and a progress dialog tied to the view model's validation flag. It then
 * observes the view model's navigation state: it either moves to the shopping cart with updated
 * configurator data, opens a full-screen SEPA detail dialog, opens an external URL, or shows an
 * account holder help dialog. After each event it resets the state to Idle. A separate observer
 * shows an error dialog. Both dialogs are built lazily and reused.
 */
package de.talvovio.meincongstar.features.productchange.bankaccount

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import javax.inject.Inject
import obfuscated.ExternalUrls
import obfuscated.PasswordValidator
import obfuscated.ProductChangeBankAccountBinding

class ProductChangeBankAccountScreen(
    arguments: Bundle
) : BaseScreen(arguments = arguments) {

    /**
     * Read only in the NavigateToForeign branch, so it must be injected before that event arrives
     * or the lateinit access throws.
     */
    @Inject
    lateinit var externalUrls: ExternalUrls

    private lateinit var binding: ProductChangeBankAccountBinding
    private val viewModel: ProductChangeBankAccountViewModel by viewModels()
    /**
     * Cached handles, so repeated events reuse one dialog per kind instead of building new ones.
     */
    private var accountHolderDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    /**
     * The binding must be assigned here first, because the toolbar getter and every later step
     * read it.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ProductChangeBankAccountBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        // Gives data binding the view's lifecycle, so bound observable values stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        run {
            val textView = binding.productChangeBankAccountSepaTitle

            val sepaText1 = resources.getString(R.string.product_change_bank_account_sepa_part_1)
            val sepaText2 = resources.getString(R.string.product_change_bank_account_sepa_part_2)

            val span = SpannableStringBuilder()
            span.append(sepaText1)
            // The separating space and the second part are appended only when the second part has
            // text.
            if (TextUtils.isEmpty(sepaText2).not()) {
                span.append(" ")
                span.append(sepaText2)
            }

            // add an underline to the second part only (the link part)
            val secondPartStart = sepaText1.length + 1
            // The +1 above skips the space. For example, a 3-character first part and a
            // 2-character second part give a span from 4 to 6.
            val secondPartEnd = secondPartStart + sepaText2.length
            span.setSpan(UnderlineSpan(), secondPartStart, secondPartEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // color the second part as well
            val color = ContextCompat.getColor(activity, R.color.secondary)
            span.setSpan(ForegroundColorSpan(color), secondPartStart, secondPartEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = span
        }

        // Install a filter to restrict the characters that can be entered by the user
        binding.accountNumberInput.filters = PasswordValidator.inputFilters

        // The dialog follows validationInProgress for the lifetime of the view.
        TalvovioProgressDialog.showProgressDialog(activity, viewModel.validationInProgress, viewLifecycleOwner, resources.getString(R.string.product_change_bank_account_submitting))

        viewModel.navigationState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProductChangeBankAccountViewModel.NavigationState.NavigateToShoppingCart -> {
                    val configuratorData = viewModel.configuratorData

                    // Only newBankAccount is replaced, and every other configurator field is
                    // carried over. The cart reads the result from the "product change
                    // configurator data" argument.
                    val newConfiguratorData = configuratorData.copy(newBankAccount = event.newBankAccount)

                    val arguments = Bundle()
                    arguments.putParcelable("product change configurator data", newConfiguratorData)
                    navController.navigateToPath("product_change_shopping_cart", arguments)
                }
                is ProductChangeBankAccountViewModel.NavigationState.Dismissed -> {
                    val arguments = Bundle()

                    arguments.putString(
                        "fullscreen dialog title",
                        getString(R.string.product_change_bank_account_sepa_detail_title)
                    )
                    arguments.putString(
                        "fullscreen dialog content",
                        getString(R.string.bankaccount_term_sepa_detail)
                    )
                    navController.navigateToPath("full_screen_dialog", arguments)
                }
                is ProductChangeBankAccountViewModel.NavigationState.NavigateToForeign -> {
                    val url = event.url
                    val externalUrls = externalUrls
                    val currentActivity = activity
                    getString(R.string.bank_account_use_foreign_iban_title)
                    externalUrls.openUrl(
                        currentActivity,
                        url,
                        null
                    )
                }
                is ProductChangeBankAccountViewModel.NavigationState.Cancelled -> {
                    if (accountHolderDialog == null) {
                        // Built on the first Cancelled event only, with a single OK button and no
                        // click action.
                        accountHolderDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setTitle(getString(R.string.bank_account_account_holder_popup_title))
                            setMessageText(getString(R.string.bank_account_account_holder_message))
                            builder.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_product_change_bank_account_help))
                            setPositiveButton(getString(R.string.bank_account_account_holder_popup_ok), null)
                        }.create()
                    }
                    // Shown only if not already visible, so repeated events don't stack dialogs.
                    accountHolderDialog?.takeIf { it.isShowing().not() }?.show()
                }
                ProductChangeBankAccountViewModel.NavigationState.Idle -> Unit
            }

            // Resetting to Idle after each event keeps a delivered state from being handled again
            // when the value is delivered anew.
            viewModel.navigationState.value = ProductChangeBankAccountViewModel.NavigationState.Idle
        }

        viewModel.generalErrorOccurred.observe(viewLifecycleOwner) {
            // A false value is ignored, and an open dialog is not dismissed by it.
            if (it) {
                if (errorDialog == null) {
                    errorDialog = TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.lifecycleScope
                    ).apply {
                        setMessageText(getString(R.string.error_dialog_message))
                        setTitle(getString(R.string.error_dialog_header))
                        // Not cancelable, so the dialog closes only through its positive button.
                        setCancelable(false)
                        setPositiveButton(getString(R.string.dialog_positive), null)
                    }.create()
                }
                errorDialog?.takeIf { it.isShowing().not() }?.show()
            }
        }

        return binding.root
    }

    /**
     * Valid only after onCreateContentView has assigned the binding.
     */
    override val toolbar: Toolbar get() {
        return binding.productChangeBankAccountToolbar
    }

    override val title: String get() {
        return getString(R.string.product_change_bank_account)
    }

    /**
     * Every menu item, whatever its id, navigates back. The method then returns false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        goBack()
        return false
    }
}
