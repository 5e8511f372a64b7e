/*
 * Turns the universal link from saved state into a URL through the web token generator, opens it
 * externally and tells the screen to close. The screen's onStart starts the request. The
 * subscription is cancelled when the given activity is destroyed, not when this ViewModel is
 * cleared.
 */
package de.talvovio.meincongstar.features.deeplinkbrowser

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import javax.inject.Inject
import obfuscated.ExternalUrls
import obfuscated.SingleEventLiveData

class DeepLinkBrowserViewModel @Inject constructor(
    private val webTokenGenerator: WebTokenGenerator,
    private val externalUrls: ExternalUrls,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    sealed class Event {
        object Dismiss : Event()
    }

    /**
     * This is a required argument: the !! throws while the ViewModel is being created if the
     * "UniversalLink" key is missing or null.
     */
    internal val universalLink: String = savedStateHandle["UniversalLink"]!!

    val events = SingleEventLiveData<Event>()

    fun openUniversalLinkInBrowser(activity: AppCompatActivity) {
        // The emitted URL must be non-null because of the !!. On success the URL is opened with
        // the activity as context before Dismiss is emitted.
        val subscription = webTokenGenerator.getWebTokenAndRedirectUrlObservable(activity, universalLink)
            .subscribe({ url ->
                externalUrls.openUrl(context = activity, url = url!!, null)
                events.value = Event.Dismiss
            }, {
                // An error also dismisses the screen, without opening anything.
                events.value = Event.Dismiss
            })
        // Cleanup is tied to the activity, so a request still running when the activity is
        // destroyed is unsubscribed.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subscription.unsubscribe()
                }
            }
        })
    }
}
