package obfuscated

import android.transition.Fade

/**
 * The default screen transition of the navigation controller: the view fades in or out over its
 * duration.
 */
class DurationTransition : Fade()
