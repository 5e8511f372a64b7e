/*
 * Wraps SwiperState construction in a function object that captures its four arguments, so
 * repeated calls yield independent states with identical settings.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

private class SwiperStateFactory(
    private val onDismissStart: ()->Unit,
    private val onRestored: ()->Unit,
    private val initialOffset: Float,
    private val thresholdFraction: Float
) : ()->SwiperState {
    /**
     * Each invoke builds a new SwiperState, passing onDismissStart as onDismiss.
     */
    override fun invoke(): SwiperState = SwiperState(
        onDismiss = onDismissStart,
        onRestored = onRestored,
        initialOffset = initialOffset,
        thresholdFraction = thresholdFraction,
    )
}
