package obfuscated

import android.content.Intent

/** Events that MainActivity publishes through MainViewModel.events. */
sealed class MainEvent

/** An activity result that MainActivity received, handed on to whoever started the activity. */
data class ActivityResultEvent(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
) : MainEvent()
