package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.view.View

/**
 * What [CameraView] needs of a camera, whichever Android API ([Camera1], [Camera2]) drives it.
 * Settings made before [start] are kept and applied when the camera opens.
 */
abstract class AbstractCamera(protected val callback: Callback, protected val preview: Preview) {

    /** Events of the camera, handed on to the [CameraView.Callback]s. */
    interface Callback {
        fun onCameraOpened()
        fun onCameraClosed()
        /** A picture or, while [scanning], one preview frame in NV21 of [width]x[height]. */
        fun onPictureTaken(data: ByteArray, width: Int, height: Int)
        /** A preview frame was handed on for scanning. */
        fun onScanned()
    }

    /** The view that shows the preview. */
    val view: View
        get() = preview.getView()

    /** True once the camera is open and its preview size is known. */
    abstract val isCameraReady: Boolean

    /** Opens the camera and starts the preview; false when this API can't open it. */
    abstract fun start(): Boolean

    abstract fun stop()

    abstract var facing: Int

    abstract val cameraId: String?

    abstract fun setCameraId(cameraId: String)

    abstract val aspectRatio: AspectRatio?

    /** Chooses the preview ratio; true when it changed (and was supported). */
    abstract fun setAspectRatio(ratio: AspectRatio): Boolean

    abstract var autoFocus: Boolean

    abstract var flash: Int

    abstract var exposureCompensation: Float

    /** Manual focus distance; 0 focuses at infinity. Used when [autoFocus] is off. */
    abstract var focusDepth: Float

    /** Zoom from 0 (none) to 1 (the camera's maximum). */
    abstract var zoom: Float

    abstract var whiteBalance: Int

    /** While true, each preview frame is handed to [Callback.onPictureTaken]. */
    open var scanning: Boolean = false

    abstract val sensorOrientation: Int

    /** The display rotation in degrees (0, 90, 180, 270). */
    open var displayRotation: Int = 0
        set(value) {
            field = value
            preview.setDisplayOrientation(value)
        }

    /** The device orientation in degrees. */
    open var orientation: Int = 0
}
