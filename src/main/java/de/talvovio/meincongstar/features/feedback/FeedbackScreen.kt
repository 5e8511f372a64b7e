/*
 * Shows the feedback form bound to FeedbackViewModel, and builds and launches a prefilled email
 * when the model emits NavigateToMainClient after a send click. onCreateContentView must run
 * first, because it creates the binding, the event observer and the activity result launcher that
 * openEmailApp and the toolbar depend on. The email body combines the user's escaped summary with
 * the customer's name, contract number, app version and device data from Build. Each resume
 * records a tracking view.
 */
package de.talvovio.meincongstar.features.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import obfuscated.AppConfig
import obfuscated.AppLogger
import obfuscated.FeedbackBinding
import obfuscated.HtmlFormatter

/**
 * The screen where you can send feedback to us.
 */
class FeedbackScreen(arguments: Bundle) : BaseScreen(arguments) {

    /**
     * The [FeedbackViewModel] of this screen.
     */
    private val viewModel by viewModels<FeedbackViewModel>()

    /**
     * Assigned in onCreateContentView; reading toolbar before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FeedbackBinding

    /**
     * Comes from the view model, which picks it from a string array by the feedback type ordinal.
     */
    override val title get() = viewModel.title

    /**
     * Assigned in onCreateContentView and used only by openEmailApp.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = FeedbackBinding.inflate(layoutInflater).apply {
            // Ties the layout's LiveData bindings, such as summary and the send button state, to
            // the view lifecycle so they update while the view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FeedbackScreen.viewModel
        }
        // Observed with the view lifecycle owner so the observer is removed when the view is
        // destroyed; any other UiEvent subtype is ignored.
        viewModel.events.observe(viewLifecycleOwner) {
            if (it is FeedbackViewModel.UiEvent.NavigateToMainClient) {
                val contractNumber = it.contractNumber
                val firstName = it.firstName
                val lastName = it.lastName
                openEmailApp(contractNumber, firstName, lastName)
            }
        }
        // The result callback is empty, so whatever the email app returns is ignored.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        return binding.root
    }

    /**
     * This method opens an email app to send the feedback.
     */
    private fun openEmailApp(contractNumber: String, firstName: String, lastName: String) {

        // The mailto URI addresses the intent, while EXTRA_EMAIL carries the actual feedback
        // recipient.
        val to = viewModel.emailAdressFromDart
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(to))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(viewModel.feedbackEmailAddress))
        intent.putExtra(Intent.EXTRA_SUBJECT, viewModel.subject)
        // Escaping comes before the newline replacement, so user text cannot inject markup. For
        // example, "Hi\n<b>" becomes "Hi<br />&lt;b&gt;".
        val message = TextUtils.htmlEncode(viewModel.summary.value.toString()).replace("\n", "<br />")
        val resources = viewModel.resources
        // The HTML is only a template for line breaks and bold text. Calling toString() on the
        // formatted result means EXTRA_TEXT carries plain text, so the bold styling does not
        // survive. The user's summary is HTML-escaped, with its line breaks turned into <br />.
        intent.putExtra(Intent.EXTRA_TEXT, HtmlFormatter.fromHtml(
                0,
                requireActivity(),
                """
            <p>
            $message
            </p>
            ${
                    resources.getString(
                            R.string.feedback_additional_info_1
                    )
                }
            <br />
            <br />
            ${resources.getString(R.string.feedback_additional_info_2, firstName, lastName)}
            <br />
            <br />
            ${resources.getString(R.string.feedback_additional_info_3)}
            <br />
            <br />
            ${
                    resources.getString(
                            R.string.feedback_text_personal_data_notice
                    )
                }
            <br />
            <br />
            ${
                    resources.getString(
                            R.string.feedback_text_contract_number,
                            contractNumber
                    )
                }
            <br />
            ${
                    resources.getString(
                            R.string.feedback_text_app_version,
                            AppConfig.get().version
                    )
                }
            <p>
            <b>${
                        resources.getString(
                                R.string.feedback_text_device_information
                        )
                        }</b>
            <br />
            ${
                        resources.getString(
                                R.string.feedback_text_manufacturer,
                                Build.MANUFACTURER
                        )
                        }
            <br />
            ${
                        resources.getString(
                                R.string.feedback_text_device_model,
                                Build.MODEL
                        )
                        }
            <br />
            ${
                        resources.getString(
                                R.string.feedback_text_os_version,
                                Build.VERSION.RELEASE
                        )
                        }
            </p>
        """.trimIndent()
        ).toString())
        // Launching fails with ActivityNotFoundException when no app handles the SENDTO intent.
        try {
            activityResultLauncher.launch(intent)

        } catch (ex: ActivityNotFoundException) {
            // Failure is only logged; nothing in this method informs the user.
            AppLogger.e(ex, "No email app installed.")
        }

    }

    override fun onResume() {
        // Runs on every resume, so returning to this screen records another view under the two
        // groups.
        tracking.trackViewWithGroups(listOf("hilfe-und-service", "feedback"))
    }

    override val toolbar: Toolbar get() = binding.feedbackToolbar

    /**
     * Every menu item, whatever it is, closes the screen; returning true marks the selection as
     * handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        popBackStack()
        return true
    }
}
