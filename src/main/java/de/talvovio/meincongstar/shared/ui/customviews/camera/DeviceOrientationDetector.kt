/*
 * Turns raw sensor angles into a 0/90/180/270 orientation, pairs it with the display's rotation,
 * and calls the listener only when that pair changes. start must receive a Display before any
 * events are handled. stop clears the display, so later sensor callbacks return early.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.content.Context
import android.view.Display
import android.view.OrientationEventListener
import android.view.Surface
import de.talvovio.meincongstar.shared.util.Open
import javax.inject.Inject

/**
 * This class detects the device orientation and calls the provided listener on orientation
 * changes with the given orientation and display rotation
 *
 */
@Open
open class DeviceOrientationDetector @Inject constructor(context: Context) {
    var listener: ((Int, Int) -> Unit)? = null
    private val orientationEventListener: OrientationEventListener
    var display: Display? = null

    /**
     * Holds the orientation in degrees and the raw Surface.ROTATION_ constant, not degrees.
     */
    var orientationState : Pair<Int, Int> = Pair(0, 0)

    /**
     * Display rotation in degrees, updated by updateOrientation from rotationDegrees.
     */
    var orientation : Int = 0

    init {
        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(newOrientation : Int) {
                val localDisplay = this@DeviceOrientationDetector.display ?: return
                if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return
                }
                val orientation = when {
                    // Sensor angles are bucketed into 90-degree sectors centred on each axis, e.g.
                    // 100 becomes 90 and 320 becomes 0.
                    newOrientation >= 315 || newOrientation < 45 -> 0
                    newOrientation in 45..134 -> 90
                    newOrientation in 135..224 -> 180
                    newOrientation in 225..314 -> 270
                    else -> 0
                }
                val state = Pair(orientation, localDisplay.rotation)
                // The listener fires only when the orientation or the display rotation differs
                // from the last stored pair.
                if (state != orientationState) {
                    orientationState = state
                    updateOrientation()
                }
            }
        }
    }

    /**
     * Stores the display rotation in degrees and notifies the listener with the current
     * orientation and display rotation
     */
    open fun updateOrientation() {
        val orientation = orientationState.first
        // A rotation value missing from the map returns early, leaving orientation unchanged and
        // sending no notification.
        val rotation = rotationDegrees[orientationState.second].also {
            if (it != null)
                this.orientation = it
        } ?: return

        notifyOrientationChanged(orientation, rotation)
    }

    /**
     * Enables the OrientationEventListener
     *
     * @param display the display whose rotation is tracked
     */
    open fun start(display: Display) {
        this.display = display
        orientationEventListener.enable()
        // Resets the orientation to 0 and notifies at once, so the listener receives a value
        // before any sensor event arrives.
        orientationState = Pair(0, display.rotation)
        updateOrientation()
    }

    /**
     * disables the orientation listener
     *
     */
    open fun stop() {
        orientationEventListener.disable()
        display = null
    }

    open fun notifyOrientationChanged(sensorOrientation: Int, displayOrientation : Int) {
        listener?.invoke(sensorOrientation, displayOrientation)
    }

    companion object {
        private val rotationDegrees = mapOf(
                Surface.ROTATION_0 to 0,
                Surface.ROTATION_90 to 90,
                Surface.ROTATION_180 to 180,
                Surface.ROTATION_270 to 270
        )
    }
}
