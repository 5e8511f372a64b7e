/*
 * Resolves a DeepLink constant to the DeepLinkOpener that launches its screen, logs that opener's
 * tracked event if it has one, and returns the opener's Completable. Plain screens get a fresh
 * DeepLinkOpener on each call, while winback, product change and contract links go through
 * injected openers or openers built by them. The mapping holds no state beyond its injected
 * collaborators, so one application-wide instance serves every call.
 */
package de.talvovio.meincongstar.features.deeplink

import android.app.Activity
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.activatesim.AddSimCardActivity
import de.talvovio.meincongstar.features.bills.BillsActivity
import de.talvovio.meincongstar.features.changetariff.ProductChangeDeepLinkOpener
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyActivity
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity
import de.talvovio.meincongstar.features.helpandservice.service.ServiceDeepLinkOpener
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.features.mydata.ContractLinkDeepLinkOpener
import de.talvovio.meincongstar.features.mydata.LinkDescriptor
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import de.talvovio.meincongstar.features.options.OptionsActivity
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordFirstStepActivity
import de.talvovio.meincongstar.features.settings.SettingsActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.features.winback.WinbackDeepLinkOpener
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.tracking.AbstractTrackedEvent
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import javax.inject.Inject
import javax.inject.Singleton
import rx.Completable

@ApplicationScope
@Singleton
class DeepLinkMapping @Inject constructor(
    private val winbackDeepLinkOpener: WinbackDeepLinkOpener,
    private val productChangeDeepLinkOpener: ProductChangeDeepLinkOpener,
    private val contractLinkDeepLinkOpener: ContractLinkDeepLinkOpener,
    private val viewAndEventTracking: ViewAndEventTracking
) {
    /**
     * The when is an expression over the enum, so it must cover every constant; a new DeepLink
     * value without a branch here will not compile.
     */
    private fun openerFor(link: DeepLink): DeepLinkOpener = when (link) {
        DeepLink.OVERVIEW -> activityOpener(MainActivity::class.java)
        DeepLink.OPTIONS -> activityOpener(OptionsActivity::class.java)
        DeepLink.INVOICES -> activityOpener(BillsActivity::class.java)
        DeepLink.PRIVACY -> activityOpener(PrivacyActivity::class.java, TrackedEvents.tapDataPrivacy)
        DeepLink.RESET_PASSWORD -> activityOpener(ResetPasswordFirstStepActivity::class.java)
        DeepLink.TOPUP -> activityOpener(TopUpActivity::class.java)
        DeepLink.MYDATA -> activityOpener(MyDataActivity::class.java)
        DeepLink.SERVICE -> activityOpener(ServiceActivity::class.java)
        DeepLink.PREFERENCES -> activityOpener(SettingsActivity::class.java)
        // Builds a ServiceDeepLinkOpener from two string resources instead of an activity class.
        DeepLink.RECOMMEND_TALVOVIO -> ServiceDeepLinkOpener(
            R.string.service_recommend,
            R.string.service_recommend_url
        )
        // Both injected openers are returned as the same instances on every call, unlike the
        // activityOpener branches.
        DeepLink.WINBACK -> winbackDeepLinkOpener
        DeepLink.PRODUCTCHANGE -> productChangeDeepLinkOpener
        // Prolongation and device purchase share one factory and differ only in the LinkDescriptor
        // and title resource passed.
        DeepLink.PROLONG_CONTRACT -> contractLinkDeepLinkOpener.createOpener(
            LinkDescriptor.ContractProlongation,
            R.string.prolong_contract_title
        )
        DeepLink.DEVICE_PURCHASE -> contractLinkDeepLinkOpener.createOpener(
            LinkDescriptor.DevicePurchase,
            R.string.device_purchase_title
        )
        // Both SIM activation links open AddSimCardActivity; only the tracked event tells the two
        // entry points apart.
        DeepLink.ACTIVATE_SIM -> activityOpener(
            AddSimCardActivity::class.java,
            TrackedEvents.tapSimCardValidation
        )
        DeepLink.ACTIVATE_SIM_WITHOUT_LOGIN -> activityOpener(
            AddSimCardActivity::class.java,
            TrackedEvents.tapActivateSimFromLogin
        )
        DeepLink.CONTRACTS -> activityOpener(ContractsActivity::class.java)
    }

    /**
     * The activity doubles as the Context the opener launches from.
     */
    fun open(activity: Activity, deepLink: DeepLink, uri: Uri, taskStackBuilder: TaskStackBuilder): Completable {
        val opener = openerFor(deepLink)
        // Tracking runs eagerly when open is called, before the launch and whether or not the
        // returned Completable is ever subscribed.
        opener.trackedEvent?.let { viewAndEventTracking.trackEvent(it) }
        return opener.open(activity, uri, taskStackBuilder)
    }
}

/**
 * The event defaults to null, so most plain screens open without tracking.
 */
private fun activityOpener(
    activity: Class<out BaseActivity>,
    event: AbstractTrackedEvent<Void>? = null
): DeepLinkOpener {
    return DeepLinkOpener(activity, event)
}
