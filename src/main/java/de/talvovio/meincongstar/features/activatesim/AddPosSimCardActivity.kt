/*
 * Screen for adding a SIM card that can be used without login. The layout is bound to
 * AddPosSimCardViewModel, whose next-step events either open a web page in a custom tab or start
 * the tutorial activity with the entered data. When a result arrives for request code 5, a
 * logged-in user lands in MyDataActivity above MainActivity, and any other user is sent to login.
 */
package de.talvovio.meincongstar.features.activatesim

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.AddPosSimCardBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import de.talvovio.meincongstar.shared.util.ExternalUrls

import javax.inject.Inject

class AddPosSimCardActivity : BaseActivity() {

    override fun isAuthRequired(): Boolean = false

    private val viewModel: AddPosSimCardViewModel by viewModels()

    @Inject
    lateinit var externalUrls: ExternalUrls

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Registered before the layout is inflated. handleNextStep reads further values from the
        // view model when an event arrives.
        viewModel.nextStepEvents.observe(this, Observer { event ->
            handleNextStep(event)
        })

        // inflate view
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_pos_sim_card)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)

        // setup toolbar
        initToolbar(findViewById<Toolbar>(R.id.add_pos_sim_toolbar))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home/Up acts like the back button and is reported as handled. Every other item goes to
        // the superclass.
        var result = true

        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else {
            result = super.onOptionsItemSelected(item)
        }

        return result

    }

    private fun handleNextStep(event: AddPosSimCardViewModel.NextStepEvent) {
        when(event) {
            AddPosSimCardViewModel.NextStepEvent.NAVIGATE_TO_WEB_MNP_IN_PAGE -> {
                openExternalUrl(viewModel.forwardToWebWithMnpUrl)
            }
            AddPosSimCardViewModel.NextStepEvent.NAVIGATE_TO_TUTORIAL -> {
                openTutorial()
            }
        }
    }

    private fun openTutorial() {
        val activity = Intent(this, AddSimCardTutorialActivity::class.java)
        // The tutorial receives the view model's current values under these string keys, so any
        // reader has to use the same keys.
        activity.putExtra("EXTRA_ADD_POS_MSISDN", viewModel.parsedMsisdn)
        activity.putExtra("EXTRA_ADD_POS_PUK", viewModel.puk)
        activity.putExtra("EXTRA_ADD_POS_PRODUCT_ID", viewModel.productId)
        activity.putExtra("EXTRA_PRODUCT_INFO", viewModel.productInfo)
        startActivity(activity)
    }

    private fun openExternalUrl(url: String?) {
        // A null URL is ignored and no tab is opened.
        url?.let {
            externalUrls.openCustomTabForResult(
                this,
                it,
                getString(R.string.my_data_activate_sim_headline)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 5 is handled here; every other result only reaches the superclass.
        if (requestCode == 5) {
            // The back stack is rebuilt as MainActivity and then MyDataActivity, so Back from My
            // Data returns to the main screen.
            if (authModel.hasAccessToken()) {
                // user is logged in
                val taskStackBuilder = TaskStackBuilder.create(this)
                // main activity
                taskStackBuilder.addNextIntent(Intent(this, MainActivity::class.java))
                // my data activity
                taskStackBuilder.addNextIntent(Intent(this, MyDataActivity::class.java))
                taskStackBuilder.startActivities()
            } else {
                // user is not logged in
                redirectToLogin()
            }
        }
    }

    companion object {}

    /**
     * Assigned in onCreate; reading it before that throws because it is lateinit.
     */
    lateinit var dataBinding: AddPosSimCardBinding

}
