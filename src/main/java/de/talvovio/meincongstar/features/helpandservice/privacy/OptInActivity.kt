package de.talvovio.meincongstar.features.helpandservice.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.OptInBinding
import de.talvovio.meincongstar.features.main.BaseActivity

/**
 * Popup to accept or deny data sharing, shown until the user has decided.
 */
class OptInActivity : BaseActivity() {

    override fun onBackPressed() {
        // Back key exits the app
        finishAffinity()
    }

    /**
     * The [OptInViewModel] for this [OptInActivity].
     */
    val viewModel: OptInViewModel by viewModels()

    override fun isAuthRequired() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<OptInBinding>(this, R.layout.opt_in).apply {
            lifecycleOwner = this@OptInActivity
            setViewModel(this@OptInActivity.viewModel)
        }
        setSupportActionBar(binding.toolbar)

        viewModel.finishEvent.observe(this, Observer {
            finish()
        })
        viewModel.configureEvent.observe(this, Observer {
            navigateToPrivacy()
        })
    }

    /**
     * Opens [PrivacyActivity]; if it returns OK, the privacy policy is confirmed
     * and this activity finishes.
     */
    private fun navigateToPrivacy() {
        startActivityForResultWithCallback(
            REQUEST_BY_BT_PRIVACY_POLICY,
            Intent(this@OptInActivity, PrivacyActivity::class.java)
        ) {
            // Only RESULT_OK confirms the policy; a cancelled or closed PrivacyActivity leaves the
            // opt-in pending and this popup open.
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.confirmPrivacy()
                finish()
            }
        }
    }

    companion object {
        /**
         * Only needs to be unique among the requests this activity starts.
         */
        private const val REQUEST_BY_BT_PRIVACY_POLICY = 12
    }

    override fun onResume() {
        super.onResume()
        // The popup is only shown until a decision is stored, so if shownTrackingOptIn was set
        // while this screen was in the background, it closes on return.
        if (viewModel.isPrivacyAccepted) {
            finish()
        }
    }
}
