/*
 * Builds deep-link openers that open a contract-specific web URL on top of the main screen.
 * createOpener returns an anonymous DeepLinkOpener whose open method takes one contract on the
 * main thread and resolves the URL through the Links.getLink extension. It then fetches a web
 * token and redirect URL and starts MainActivity and the URL intent together as one back stack.
 * When the contract has no URL for the descriptor, only MainActivity is launched. The returned
 * Completable completes once that single contract has been handled.
 */
package de.talvovio.meincongstar.features.mydata

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import de.talvovio.meincongstar.features.deeplink.DeepLinkOpener
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.database.Links
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.WebTokenGenerator
import javax.inject.Inject
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class ContractLinkDeepLinkOpener @Inject constructor(
        val customerModel: CustomerModel,
        val webTokenGenerator: WebTokenGenerator,
        val externalUrls: ExternalUrls) {

    /**
     * linkDescriptor selects which of the three contract URLs is used, and externalUrlTitle is
     * resolved with context.getString only when open runs.
     */
    fun createOpener(linkDescriptor: LinkDescriptor, @StringRes externalUrlTitle: Int) : DeepLinkOpener {
        return object : DeepLinkOpener(MainActivity::class.java) {
            override fun open(context: Context, deepLink: Uri, taskStackBuilder: TaskStackBuilder): Completable {
                return customerModel
                        .contractObservable
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // Both null links and a null URL for this descriptor lead to the
                            // fallback branch.
                            val linkUrl = it.links?.getLink(linkDescriptor)
                            if (linkUrl != null) {
                                webTokenGenerator.getWebTokenAndRedirectUrlObservable(context, linkUrl)
                                        .first()
                                        .map {
                                            val intent = externalUrls.createUrlIntent(context, it, context.getString(externalUrlTitle))
                                            // The main screen and its parent stack are added
                                            // before the URL intent, so going back from the URL
                                            // screen lands on MainActivity.
                                            taskStackBuilder.addNextIntentWithParentStack(Intent(context, MainActivity::class.java))
                                            taskStackBuilder.addNextIntent(intent)
                                            taskStackBuilder.startActivities()
                                            taskStackBuilder
                                        }
                            } else {
                                // no link for this contract: fall back to the main screen
                                openWithMainActivity(context, deepLink, taskStackBuilder)
                                // This null item exists only so flatMap has something to emit;
                                // toCompletable discards it.
                                Observable.just<TaskStackBuilder>(null)
                            }
                        }
                        .toCompletable()
            }

            private fun openWithMainActivity(context: Context, deepLink: Uri, taskStackBuilder: TaskStackBuilder) {
                val mainActivityIntent = Intent(context, MainActivity::class.java)
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                launchActivity(context, deepLink, taskStackBuilder, MainActivity::class.java, mainActivityIntent)
            }
        }
    }
}

/**
 * The when is used as an expression with no else branch, so adding a LinkDescriptor value stops
 * compiling until it is mapped here.
 */
fun Links.getLink(linkDescriptor: LinkDescriptor): String? {
    return when (linkDescriptor) {
        LinkDescriptor.ContractTermination -> this.terminationUrl
        LinkDescriptor.ContractProlongation -> this.prolongationUrl
        LinkDescriptor.DevicePurchase -> this.devicePurchaseUrl
    }
}
