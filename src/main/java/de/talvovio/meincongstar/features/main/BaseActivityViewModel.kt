/*
 * Holds one LiveEvent of activity results for BaseActivity that is kept across configuration
 * changes.
 */
package de.talvovio.meincongstar.features.main

import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

class BaseActivityViewModel : ViewModel() {

    private val activityResultEvent: LiveEvent<ActivityResult> = LiveEvent()

    val activityResults: LiveEvent<ActivityResult>
        get() = activityResultEvent

}
