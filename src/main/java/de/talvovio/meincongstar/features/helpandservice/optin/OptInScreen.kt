/*
 * Shows the opt-in layout through data binding and leaves navigation to OptInViewModel, which
 * sends its events through LiveData. The screen observes these events. A back event moves up, and
 * a privacy event opens the privacy route with a finish-button flag. Going back from this screen
 * closes the task, and no login is needed to show it.
 */
package de.talvovio.meincongstar.features.helpandservice.optin

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.databinding.OptInBinding
import de.talvovio.meincongstar.features.helpandservice.privacy.OptInViewModel
import de.talvovio.meincongstar.core.ui.viewModels

class OptInScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel: OptInViewModel by viewModels()

    lateinit var dataBinding: OptInBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Passing a null parent with attachToRoot false inflates a detached view, and its root is
        // returned as the content view.
        dataBinding = DataBindingUtil.inflate<OptInBinding>(layoutInflater, R.layout.opt_in, null, false).also {
            // The binding needs a lifecycle owner so its expressions can observe the view model's
            // LiveData.
            it.lifecycleOwner = viewLifecycleOwner
            it.setViewModel(viewModel)
            // The text's links (decline, settings) answer taps.
            it.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        }

        viewModel.navigateBack.observe(viewLifecycleOwner) {
            navController.navigateUp()
        }

        viewModel.navigateToPrivacy.observe(viewLifecycleOwner) {
            // A false value is ignored, so only a true value opens the privacy screen.
            if (it) {
                val bundle = Bundle()
                bundle.putBoolean("ShowFinishButton", true)
                navController.navigateToPath("privacy", bundle)
            }
        }

        return dataBinding.root
    }

    /**
     * This finishes this activity and the activities below it in the task that share its affinity,
     * instead of popping a screen.
     */
    override fun goBack() {
        requireActivity().finishAffinity()
    }

    override val toolbar: Toolbar get() = dataBinding.toolbar

    override val title get() = getString(R.string.opt_in_title)

    override val isLoginRequired get() = false
}
