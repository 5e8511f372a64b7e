/*
 * Runs the main overview screen, a drawer activity whose presenter is attached while the screen is
 * resumed and detached on pause. The presenter drives the screen through MainView callbacks: it
 * can show a store rating prompt, a privacy update dialog or an unsupported-OS dialog, and can
 * switch the win-back menu entry and icon. Each of the first two dialogs is kept in a field, so a
 * repeat request while it is showing is ignored. A deep link in the launching intent is forwarded
 * once to DeepLinkActivity, and back closes the whole task affinity rather than returning to an
 * earlier screen.
 */
package de.talvovio.meincongstar.features.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.core.app.ActivityCompat

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyActivity
import de.talvovio.meincongstar.features.ossupport.OsSupportChecker
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

import javax.inject.Inject

import timber.log.Timber

class MainActivity : ActivityWithNavigationDrawer(), MainView {

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var osSupportChecker: OsSupportChecker

    private var privacyUpdateDialog: TalvovioAlertDialog? = null

    private var ratingDialog: TalvovioAlertDialog? = null

    override fun getNavigationDrawerItemId() = R.id.drawer_item_consumption

    override fun getLayoutId() = R.layout.overview_view

    override fun getToolbarId() = R.id.data_consumption_toolbar

    /**
     * Screens launched from here leave the overview on the back stack, because launchIntent
     * finishes the current activity only when this returns true.
     */
    override fun shouldFinishOnLaunch(): Boolean {
        return false
    }

    /**
     * Both buttons of the privacy dialog go through here: the presenter clears its new-version
     * flag and the dialog is closed.
     */
    private fun acceptPrivacyUpdate() {
        presenter.clearNewVersionFlag()
        privacyUpdateDialog?.dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i(MainActivity::class.java.simpleName + " - onCreate")
        super.onCreate(savedInstanceState)
    }

    /**
     * Finishes this activity and every activity below it with the same affinity, so back leaves
     * the app instead of showing the screens underneath.
     */
    override fun onBackPressed() {
        ActivityCompat.finishAffinity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The win-back tap is tracked only while the drawer is closed. The presenter check runs
        // either way, and the item still reaches the base handler.
        if (item.itemId == R.id.action_win_back) {
            if (!isNavigationDrawerOpened) {
                trackEvent(TrackedEvents.tapWinBackIcon)
            }
            presenter.checkWinBack(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Detaching before super.onPause stops presenter callbacks while the screen is not in the
        // foreground.
        presenter.detach()
        super.onPause()
    }

    override fun onResume() {
        Timber.i("onResume")
        super.onResume()
        // Attach runs after super.onResume, so the base auth check and view tracking happen first.
        presenter.attach(this)
    }

    override fun showProposeRating() {

        // Returns early while an earlier rating dialog is still visible.
        if (ratingDialog != null && ratingDialog!!.isShowing) {
            return
        }

        val builder = TalvovioAlertDialogBuilder(this)

        builder.setTitle(getString(R.string.propose_rating_dialog_title))
        builder.setMessage(getString(R.string.propose_rating_dialog_description))
        builder.setCancelable(true)
        builder.setPositiveButtonText(
            getString(R.string.propose_rating_dialog_positive),
            object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(dlg: DialogInterface) {
                    presenter.openPlayStore()
                    dlg.dismiss()
                }
            })
        builder.setNeutralButtonRes(
            R.string.propose_rating_dialog_neutral,
            object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(dlg: DialogInterface) {
                    presenter.onRatingDeclined()
                    dlg.dismiss()
                }
            })
        builder.setNegativeButtonText(
            getString(R.string.propose_rating_dialog_negative),
            object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(dlg: DialogInterface) {
                    presenter.onRatingLater()
                    dlg.dismiss()
                }
            })

        // Cancelling counts as a decline, the same as the neutral button; only the negative button
        // defers the prompt through onRatingLater.
        builder.setOnCancelCallback(object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
            override fun onResult(di: DialogInterface) {
                presenter.onRatingDeclined()
            }
        })

        val dialog = builder.create()

        dialog.show()

        // Stored so that a repeat call while the dialog is visible is ignored.
        ratingDialog = dialog

        trackView(TrackedViews.PROPOSE_STORE_RATING_POPUP)
    }

    override fun showNewVersionDialog() {
        if (privacyUpdateDialog != null) {
            if (privacyUpdateDialog!!.isShowing) {
                return
            }
        }

        val builder = TalvovioAlertDialogBuilder(this)

        builder.setTitle(getString(R.string.privacy_update_dialog_title))
        builder.setMessage(getString(R.string.privacy_update_dialog_description))
        // Not cancelable, so only the two buttons close the dialog. Both accept the update, and
        // the negative one also opens the privacy screen. Because shouldFinishOnLaunch is false
        // here, the overview stays underneath.
        builder.setCancelable(false)
        builder.setPositiveButtonText(
            getString(R.string.privacy_update_dialog_positive),
            object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(di: DialogInterface) {
                    acceptPrivacyUpdate()
                }
            })

        builder.setNegativeButtonText(
            getString(R.string.privacy_update_dialog_negative),
            object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(di: DialogInterface) {
                    acceptPrivacyUpdate()
                    launchActivity(PrivacyActivity::class.java)
                }
            })

        val dialog = builder.create()

        dialog.show()

        privacyUpdateDialog = dialog
    }

    override fun showOsNotSupported() {
        // The dialog is given presenter.onLogout as its action.
        osSupportChecker.createNotSupportedDialog(this, true) { presenter.onLogout() }.show()
    }

    /**
     * Consumes a deep link. The intent's data is cleared first, so a later call does not forward
     * the same URI again; then DeepLinkActivity is started with ACTION_VIEW and true is returned.
     * Without data the method returns false.
     */
    override fun isInitialized(): Boolean {
        val initIntent = intent

        initIntent.data?.let { uri ->
            initIntent.data = null
            startActivity(Intent(Intent.ACTION_VIEW, uri, this, DeepLinkActivity::class.java))
            return true
        }

        return false
    }

    /**
     * Controls the win back visibility.
     * @param visible Whether the win back entry should be visible
     * @param iconVisible The flag indicating whether the win back icon should be visible in the tool bar
     */
    override fun setWinBackVisible(visible: Boolean, iconVisible: Boolean) {
        setShowOverviewMenu(visible)
        setWinBackPending(iconVisible)
        // Invalidating the options menu makes the system rebuild it, so the new flags take effect.
        invalidateOptionsMenu()
    }
}
