/*
 * Shows the top-up confirmation screen. It inflates a data-bound layout tied to the view model and
 * gives the base screen its toolbar, a close icon and a title read from a string resource the view
 * model holds. Clicking the screen's button pops the back stack, and each resume records a page
 * view.
 */
package de.talvovio.meincongstar.features.topup.success

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import obfuscated.TopupSuccessBinding
import obfuscated.TopUpSuccessViewModel

class TopUpSuccessScreen(arguments: Bundle) : BaseScreen(arguments, false) {

    /**
     * Keeps a reference to the screen so that a click on the confirmation button only pops the
     * back stack.
     */
    class TopUpSuccessClickListener(val topUpSuccessScreen: TopUpSuccessScreen) : View.OnClickListener {

        override fun onClick(view: View) {
            topUpSuccessScreen.popBackStack()
        }
    }

    private lateinit var dataBinding: TopupSuccessBinding

    private val viewModel: TopUpSuccessViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Must run before the toolbar getter is read, because dataBinding is lateinit and throws
        // until it is assigned.
        dataBinding = TopupSuccessBinding.inflate(layoutInflater)
        dataBinding.viewModel = viewModel
        dataBinding.topupSuccessButton.setOnClickListener(
            TopUpSuccessClickListener(this))
        return dataBinding.root
    }
    override val title: String get() {
        // viewModel.title is a string resource id, which getString turns into text.
        return getString(viewModel.title)
    }

    override val navigationIcon: Int get() {
        return R.drawable.ic_close_white
    }

    override val toolbar: Toolbar get() {
        return dataBinding.topupSuccessToolbar
    }


    /**
     * Records the view under three fixed group labels each time the screen resumes.
     */
    override fun onResume() {
        tracking.trackViewWithGroups(listOf("vertrag", "guthaben-aufladen", "bestaetigung"))
    }

    companion object
}
