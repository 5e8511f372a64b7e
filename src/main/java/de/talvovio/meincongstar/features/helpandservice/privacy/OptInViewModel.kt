package de.talvovio.meincongstar.features.helpandservice.privacy

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import javax.inject.Inject
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.util.BindableField
import timber.log.Timber

class OptInViewModel @Inject constructor(
    resources: Resources,
    private val systemDataStore: SystemDataStore,
    private val dataStore: de.talvovio.meincongstar.core.SystemDataStore
) : ViewModel() {
    val description: BindableField<Spanned> = BindableField()

    /**
     * A live event that will inform the associated view to finish itself
     */
    val finishEvent = LiveEvent<Boolean>()

    /**
     * A live event that will inform the associated view to open the privacy settings
     */
    val configureEvent = LiveEvent<Boolean>()

    // The current screen's names for the same events: leave after a decision, open the privacy settings
    val navigateBack get() = finishEvent

    val navigateToPrivacy get() = configureEvent

    init {
        val text = resources.getText(R.string.opt_in_text)
        val builder = SpannableStringBuilder(text)
        val urls =
            builder.getSpans(0, text.length, URLSpan::class.java)
        // Replace each link by a span that forwards its URL as an action
        for (urlSpan in urls) {
            // Start and end must be read before removeSpan, because a detached span reports -1 for
            // both.
            val start = builder.getSpanStart(urlSpan)
            val end = builder.getSpanEnd(urlSpan)
            builder.removeSpan(urlSpan)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The captured urlSpan still holds its URL after being removed from the text.
                    handleUrlAction(urlSpan.url)
                }
            }
            builder.setSpan(clickableSpan, start, end, 0)
        }
        description.value = builder
    }

    fun handleUrlAction(action: String?) {
        // Matching is by substring anywhere in the link, and deny is checked first, so a link
        // containing both actions denies. A null action falls through to the log.
        if (action?.contains("action=deny") == true) {
            submitConsent(false)
        } else if (action?.contains("action=configure") == true) {
            configureEvent.value = true
        } else {
            Timber.w("Unknown or no action received: %s", action)
        }
    }


    /**
     * Submit that the user has read the privacy policy
     */
    fun confirmPrivacy() {
        // Marks the opt-in as shown but leaves trackingEnabled at its current value.
        systemDataStore.setShownTrackingOptIn(true)
    }

    /**
     * Stores the tracking consent, marks the opt-in as shown and
     * informs the view to finish
     */
    fun submitConsent(confirm: Boolean) {
        // The choice is written before shownTrackingOptIn, so once the opt-in counts as shown its
        // outcome is already stored.
        systemDataStore.setTrackingEnabled(confirm)
        systemDataStore.setShownTrackingOptIn(true)
        dataStore.privacyTrackingEnabledFlow.value = confirm
        finishEvent.value = true
    }

    /**
     * True once any decision was made, whether tracking was enabled or not.
     */
    val isPrivacyAccepted: Boolean
        get() = systemDataStore.getShownTrackingOptIn()
}
