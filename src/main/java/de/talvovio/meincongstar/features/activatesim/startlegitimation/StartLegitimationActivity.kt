/*
 * Shows the screen that starts identification for an order, with the view model's data bound to
 * the layout, and turns the view model's NextAction events into navigation, app launches or a
 * toast. onCreate inflates the binding and registers the event observer before it hands both the
 * view model and this activity to the layout. The layout can therefore call view-model actions and
 * the focus helpers here. The toolbar close button, the system back button and the logout menu
 * item all call the view model instead of navigating directly, so each path goes through its
 * tracking and event emission.
 */
package de.talvovio.meincongstar.features.activatesim.startlegitimation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.StartLegitimationBinding
import de.talvovio.meincongstar.features.activatesim.launchPostidentApp
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.util.TalvovioToast
import javax.inject.Inject

class StartLegitimationActivity : BaseActivity() {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private lateinit var dataBinding: StartLegitimationBinding
    val viewModel: StartLegitimationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.start_legitimation)
        dataBinding.setLifecycleOwner(this)
        // The observer is tied to this activity's lifecycle, so events are handled only while the
        // screen is active.
        viewModel.getNextAction().observe(this, Observer { action -> handleNextAction(action) })
        with(dataBinding) {
            setViewModel(this@StartLegitimationActivity.viewModel)
            setActivity(this@StartLegitimationActivity)
        }
        // This runs on every onCreate, so a recreated activity (for example after rotation)
        // records the event again.
        if (!viewModel.hasIdentificationInfo()) {
            viewAndEventTracking.trackEvent(TrackedEvents.missingPostidentInfo)
        }
        findViewById<Toolbar>(R.id.start_legitimation_toolbar)
            .setTitle(R.string.start_legitimation_title)
        setSupportActionBar(findViewById<Toolbar>(R.id.start_legitimation_toolbar))

        // The close icon is set only for users with an access token, because the screen does not
        // require login (see isAuthRequired).
        if (authModel.hasAccessToken()) {
            initToolbarWithIcon(
                findViewById<Toolbar>(R.id.start_legitimation_toolbar),
                R.drawable.ic_close_white
            )
        }
    }

    override fun isAuthRequired() = false

    /**
     * The when covers all four NextAction values; the pending legitimation is read from the view
     * model at the moment the action arrives.
     */
    private fun handleNextAction(action: StartLegitimationViewModel.NextAction) {
        when (action) {
            StartLegitimationViewModel.NextAction.GO_TO_LOGIN_VIEW -> redirectToLogin()
            StartLegitimationViewModel.NextAction.GO_TO_MAIN_VIEW -> navigateToMain()
            StartLegitimationViewModel.NextAction.OPEN_POSTIDENT_APP -> launchPostidentApp(
                this,
                viewAndEventTracking,
                talvovioToast,
                viewModel.getPendingLegitimation()
            )
            StartLegitimationViewModel.NextAction.SHOW_LEGITIMATION_CODE_COPIED -> talvovioToast.show(
                this,
                getString(R.string.case_id_copied),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Builds a back stack with MainActivity under ContractsActivity, so pressing back from
     * contracts returns to main rather than to this screen.
     */
    private fun navigateToMain() {
        TaskStackBuilder.create(this).run {
            addNextIntent(Intent(baseContext, MainActivity::class.java))
            addNextIntent(Intent(baseContext, ContractsActivity::class.java))
            startActivities()
        }
    }

    /**
     * Clear focus
     */
    fun clearContainerFocus() {
        // Removes focus from whatever child of the container currently holds it.
        findViewById<ConstraintLayout>(R.id.start_legitimation_container).clearFocus()
    }

    fun onButtonLayoutClick() = clearContainerFocus()

    /**
     * Any other menu id is still reported as handled (true), with no action.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            viewModel.onCloseClicked()
            true
        }
        R.id.logout -> {
            viewModel.continueToLogin()
            true
        }
        else -> true
    }

    /**
     * super is not called, so back never simply pops this screen; it takes the same tracked route
     * to the main stack as the close button.
     */
    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }
}
