/*
 * Hosts a camera preview inside a FrameLayout and forwards its settings to one AbstractCamera,
 * which is picked by API level at construction and can be swapped for a Camera1 in recreateCamera.
 * Camera events flow from the camera into the inner CallbackBridge. The bridge passes them on to
 * the registered Callback objects and, if a measure pass found the camera not ready, requests a
 * new layout on the next open or close. DeviceOrientationDetector runs from attach to detach and
 * pushes orientation and display rotation into the camera. onMeasure fits the view to the aspect
 * ratio and then sizes the camera's own view to cover it, and SavedState carries the camera
 * settings through state saving and camera replacement.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import de.talvovio.meincongstar.shared.util.injectDependencies
import javax.inject.Inject
import kotlin.math.min

/**
 * The camera view. This custom view extends from FrameLayout. Below API level 21 the Camera1-API
 * is used, from API level 21 on the Camera2-API.
 *
 * @param context      the context the view is created in
 * @param attrs        the attrs given to the view
 * @param defStyleAttr can be 0
 */
class CameraView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These lateinit fields are filled by injectDependencies in init; reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceOrientationDetector: DeviceOrientationDetector
    @Inject
    lateinit var camera1Facade: Camera1Facade
    @Inject
    lateinit var imageReaderFactory: ImageReaderFactory

    /**
     * When true, onMeasure derives the free dimension from the aspect ratio; init always sets it
     * to true.
     */
    private var enforceAspectRatio: Boolean = false
    private var callbackBridge: CallbackBridge
    /**
     * Replaced by recreateCamera, so every property accessor and the orientation listener reach
     * whichever camera is current at the time of the call.
     */
    internal var camera : AbstractCamera

    init {
        // Must run first, because the injected camera1Facade, imageReaderFactory and
        // deviceOrientationDetector are read in the lines below.
        injectDependencies()
        enforceAspectRatio = true
        val preview = createPreview(context)
        // Created before the camera because both camera constructors take the bridge as their
        // event sink.
        callbackBridge = CallbackBridge()

        camera = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Camera1(callbackBridge, preview, camera1Facade)
        } else {
            Camera2(callbackBridge, preview, context, imageReaderFactory)
        }

        // The lambda reads the camera property on each call, so after recreateCamera the
        // orientation updates go to the replacement camera.
        deviceOrientationDetector.listener = { orientation, displayRotation ->
            camera.displayRotation = displayRotation
            camera.orientation = orientation
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // start immediately pushes an initial orientation and display rotation to the
            // listener; in layout-editor previews the detector is never started.
            deviceOrientationDetector.start(ViewCompat.getDisplay(this)!!)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // After stop the detector clears its display, so any late sensor events are dropped
            // before they reach the camera.
            deviceOrientationDetector.stop()
        }
        super.onDetachedFromWindow()
    }


    /**
     * Creates the preview for the camera
     *
     * @param context the context the preview is created in
     * @return a preview object
     */
    private fun createPreview(context: Context): Preview {
        // Each call builds a fresh Preview, so the fallback camera in recreateCamera gets its own
        // preview rather than the old one.
        return Preview(context, this)
    }

    /**
     *
     * @see AbstractCamera.isCameraReady
     */
    private fun isCameraReady(): Boolean {
        return camera.isCameraReady
    }

    /**
     *
     * @see AbstractCamera.exposureCompensation
     */
    private var exposureCompensation: Float
        get() = camera.exposureCompensation
        set(exposureCompensation) {
            // Private, yet it is read and written by onSaveInstanceState and
            // onRestoreInstanceState, so exposure survives a camera swap.
            camera.exposureCompensation = exposureCompensation
        }

    /**
     * add a new camera callback to this view
     */
    fun addCallback(callback: Callback) {
        // The list allows duplicates, so a callback added twice is notified twice per event.
        callbackBridge.addCallback(callback)
    }

    /**
     * removes a camera callback from this view
     */
    fun removeCallback(callback: Callback) {
        callbackBridge.removeCallback(callback)
    }

    /**
     * Starts the camera. If it can't be started, a Camera1 object is created instead, keeping the
     * current state of the camera, and started again.
     */
    fun recreateCamera() {
        // start returning false is the only trigger for the Camera1 fallback; if it succeeds,
        // nothing else happens here.
        if (!camera.start()) {
            removeView(camera.view)
            // The state must be captured while the old camera is still assigned, because
            // onSaveInstanceState reads every setting from the current camera.
            val state = onSaveInstanceState()
            camera = Camera1(callbackBridge, createPreview(context), camera1Facade)
            // Restoring goes through the property setters, which now reach the new Camera1, so its
            // facing, flash, zoom and other settings match the old camera.
            onRestoreInstanceState(state)
            // The result of this second start is ignored, so a failing Camera1 stays in place.
            camera.start()
        }
    }

    /**
     * stops the camera.
     * @see AbstractCamera.stop
     */
    fun stopCamera() {
        camera.stop()
    }

    /**
     * The aspect ratio of the camera, or the default aspect ratio if the camera has none. Setting
     * it requests a new layout if the camera accepted it.
     */
    var aspectRatio: AspectRatio
        get() = camera.aspectRatio ?: CameraViewConstants.defaultAspectRatio()
        set(aspectRatio) {
            // A new layout is requested only when the camera accepts the ratio, because onMeasure
            // derives sizes from it.
            if (camera.setAspectRatio(aspectRatio)) {
                requestLayout()
            }
        }

    /**
     * @see AbstractCamera.autoFocus
     */
    var autoFocus : Boolean
        get() = camera.autoFocus
        set(autoFocus) {
            camera.autoFocus = autoFocus
        }

    /**
     *
     * @see AbstractCamera.cameraId
     */
    var cameraId: String?
        get() = camera.cameraId
        set(cameraId) {
            // A null id leaves the camera's current id unchanged.
            cameraId?.let { camera.setCameraId(it) }
        }

    /**
     *
     * @see DeviceOrientationDetector.orientationState
     */
    val deviceOrientation : Int
        get() = deviceOrientationDetector.orientationState.first

    /**
     *
     * @see DeviceOrientationDetector.orientationState
     */
    val displayRotation : Int
        get() = deviceOrientationDetector.orientationState.second

    /**
     * @see AbstractCamera.facing
     */
    var facing : Int
        get() = camera.facing
        set(facing) {
            camera.facing = facing
        }

    /**
     * @see AbstractCamera.flash
     */
    var flash : Int
        get() = camera.flash
        set(flash) {
            camera.flash = flash
        }

    /**
     * @see AbstractCamera.focusDepth
     */
    var focusDepth : Float
        get() = camera.focusDepth
        set(focusDepth) {
            camera.focusDepth = focusDepth
        }

    /**
     * @see AbstractCamera.scanning
     */
    var scanning : Boolean
        get() = camera.scanning
        set(scanning) {
            camera.scanning = scanning
        }

    /**
     * @see AbstractCamera.sensorOrientation
     */
    val sensorOrientation : Int
        get() = camera.sensorOrientation

    /**
     * The actual view from the camera object
     *
     * @return the actual view
     */
    fun getView(): View? {
        // Returns the current camera's view, which changes after recreateCamera swaps the camera.
        return camera.view
    }

    /**
     * @see AbstractCamera.whiteBalance
     */
    var whiteBalance : Int
        get() = camera.whiteBalance
        set(whiteBalance) {
            camera.whiteBalance = whiteBalance
        }

    /**
     *
     * @see AbstractCamera.zoom
     */
    var zoom : Float
        get() = camera.zoom
        set(zoom) {
            camera.zoom = zoom
        }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Layout-editor previews get a plain FrameLayout measure without touching the camera or
        // the detector.
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (enforceAspectRatio) {
            // scheduleLayout only sets a flag. The bridge calls requestLayout on the next
            // onCameraOpened or onCameraClosed.
            if (!isCameraReady()) {
                // Camera not ready yet: the callback bridge requests another layout later
                callbackBridge.scheduleLayout()
                // Until the camera is ready, the view measures as a plain FrameLayout and is
                // resized once the bridge requests the pending layout.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            // Only the fixed width drives the height. Example: an exact width of 1080 and a
            // heightPerWidth of 0.75 give a height of 810.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                val aspectRatio = aspectRatio
                val height = (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio.heightPerWidth()).toInt()
                // With AT_MOST the derived height is capped by the parent's limit, e.g. min(810,
                // 600) = 600, and then forced as EXACTLY.
                if (heightMode == MeasureSpec.AT_MOST) {
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(
                                    min(height, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY))
                } else {
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                }
            } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                val aspectRatio = aspectRatio
                // The mirrored case divides instead: an exact height of 810 with a heightPerWidth
                // of 0.75 gives a width of 1080, capped under AT_MOST.
                val width = (MeasureSpec.getSize(heightMeasureSpec) / aspectRatio.heightPerWidth()).toInt()
                if (widthMode == MeasureSpec.AT_MOST) {
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(
                                    min(width, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY),
                            heightMeasureSpec)
                } else {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
                }
            } else {
                // When both sides are exact, or neither is, the aspect ratio is not applied and
                // the parent's specs are used as given.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        // Measure the camera's view
        val width = measuredWidth
        val height = measuredHeight
        var ratio = aspectRatio
        // orientation holds the display rotation in degrees, so at 0 or 180 the ratio is inverted
        // before the child is sized.
        if (deviceOrientationDetector.orientation % 180 == 0) {
            ratio = ratio.inverse()
        }
        // The child is made at least as large as the view in both dimensions. Example: 1080x810
        // with a ratio of width 3 and height 4 gives 1080*4/3 = 1440 > 810, so the child becomes
        // 1080x1440.
        if (height < width * ratio.height / ratio.width) {
            camera.view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(width * ratio.height / ratio.width,
                            MeasureSpec.EXACTLY))
        } else {
            camera.view.measure(
                    MeasureSpec.makeMeasureSpec(height * ratio.width / ratio.height,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState is handed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Each value is applied through its CameraView setter, so a null cameraId is skipped and
        // an aspect ratio the camera accepts also requests a layout.
        super.onRestoreInstanceState(state.superState)
        facing = state.facing
        cameraId = state.cameraId
        aspectRatio = state.aspectRatio
        autoFocus = state.autoFocus
        flash = state.flash
        exposureCompensation = state.exposureCompensation
        focusDepth = state.focusDepth
        zoom = state.zoom
        whiteBalance = state.whiteBalance
        scanning = state.scanning
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Captures the same ten settings that onRestoreInstanceState applies, all read from the
        // current camera.
        return SavedState(super.onSaveInstanceState()).apply {
            facing = this@CameraView.facing
            cameraId = this@CameraView.cameraId
            aspectRatio = this@CameraView.aspectRatio
            autoFocus = this@CameraView.autoFocus
            flash = this@CameraView.flash
            exposureCompensation = this@CameraView.exposureCompensation
            focusDepth = this@CameraView.focusDepth
            zoom = this@CameraView.zoom
            whiteBalance = this@CameraView.whiteBalance
            scanning = this@CameraView.scanning
        }
    }

    /**
     * Receives events from the camera and passes each one, in insertion order, to the registered
     * callbacks with this CameraView as the source.
     */
    private inner class CallbackBridge : AbstractCamera.Callback {
        private val callbacks : ArrayList<Callback> = ArrayList()
        /**
         * Set by scheduleLayout and consumed by the next onCameraOpened or onCameraClosed.
         */
        private var layoutPending = false
        /**
         * A pending layout is requested before the callbacks run, so the aspect-ratio measure
         * happens once the camera is open.
         */
        override fun onCameraOpened() {
            if (layoutPending) {
                layoutPending = false
                requestLayout()
            }
            for (callback in callbacks) {
                callback.onCameraOpened(this@CameraView)
            }
        }

        /**
         * The picture bytes and size are passed unchanged to every callback.
         */
        override fun onPictureTaken(data: ByteArray, width: Int, height: Int) {
            for (callback in callbacks) {
                callback.onPictureTaken(this@CameraView, data, width, height)
            }
        }

        override fun onCameraClosed() {
            if (layoutPending) {
                layoutPending = false
                requestLayout()
            }
            for (callback in callbacks) {
                callback.onCameraClosed(this@CameraView)
            }
        }

        override fun onScanned() {
            for (callback in callbacks) {
                callback.onScanned(this@CameraView)
            }
        }

        fun addCallback(callback: Callback) {
            callbacks.add(callback)
        }

        fun removeCallback(callback: Callback) {
            // Removes only the first matching entry if the callback was added more than once.
            callbacks.remove(callback)
        }

        /**
         * Several calls before the next open or close still cause only one requestLayout.
         */
        fun scheduleLayout() {
            layoutPending = true
        }
    }

    /**
     * The defaults apply only when the instance is built from a superState alone and is then
     * filled in by onSaveInstanceState.
     */
    private class SavedState : BaseSavedState {
        var aspectRatio: AspectRatio = CameraViewConstants.defaultAspectRatio()
        var facing: Int = 0
        var cameraId: String? = null
        var autoFocus = false
        var flash = 0
        var exposureCompensation: Float  = 0f
        var focusDepth: Float = 0f
        var zoom: Float = 0f
        var whiteBalance: Int = 0
        var scanning: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        /**
         * The fields must be read in exactly the order that writeToParcel writes them; any
         * mismatch shifts every later value.
         */
        constructor(source: Parcel, loader: ClassLoader) : super(source) {
            facing = source.readInt()
            cameraId = source.readString()
            // The class loader is needed to rebuild AspectRatio, which is stored as a nested
            // Parcelable.
            aspectRatio = source.readParcelable<Parcelable>(loader) as AspectRatio
            // Booleans travel as single bytes, with 1 for true and 0 for false.
            autoFocus = source.readByte().toInt() != 0
            flash = source.readInt()
            exposureCompensation = source.readFloat()
            focusDepth = source.readFloat()
            zoom = source.readFloat()
            whiteBalance = source.readInt()
            scanning = source.readByte().toInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(facing)
            out.writeString(cameraId)
            out.writeParcelable(aspectRatio, 0)
            out.writeByte((if (autoFocus) 1 else 0).toByte())
            out.writeInt(flash)
            out.writeFloat(exposureCompensation)
            out.writeFloat(focusDepth)
            out.writeFloat(zoom)
            out.writeInt(whiteBalance)
            out.writeByte((if (scanning) 1 else 0).toByte())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    // Without a supplied loader, CameraView's own class loader is used to rebuild
                    // AspectRatio.
                    return SavedState(source, CameraView::class.java.classLoader as ClassLoader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Callback for monitoring events about [CameraView].
     */
    abstract class Callback {
        /**
         * Each method is an empty default, so a subclass overrides only the events it needs.
         */
        open fun onCameraOpened(cameraView: CameraView) {}
        open fun onCameraClosed(cameraView: CameraView) {}
        open fun onPictureTaken(cameraView: CameraView, data: ByteArray, width: Int, height: Int) {}
        open fun onScanned(cameraView: CameraView) {}
    }
}
