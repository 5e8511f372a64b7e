/*
 * Drives a camera through the old Camera API, with every static call going through Camera1Facade.
 * start picks an index whose facing matches, opens that camera, fills a SizeMap with its preview
 * sizes, settles on a ratio, writes all settings and starts the preview; stop and releaseCamera
 * undo this and report the close. Each setter stores its value and, while a camera is open, writes
 * it straight into the shared Camera.Parameters; adjustCameraParameters rewrites every setting at
 * once whenever the preview size is chosen again. The preview callback ties the surface to the
 * camera: a new surface reattaches the texture, a destroyed one stops the camera, and changing
 * facing or id restarts an open one.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import timber.log.Timber
import java.io.IOException

/**
 * A camera driven by the old [Camera] API, through [Camera1Facade].
 */
@Suppress("DEPRECATION")
class Camera1(
    callback: Callback,
    preview: Preview,
    private val facade: Camera1Facade
) : AbstractCamera(callback, preview) {

    private var camera: Camera? = null
    /**
     * Read once when the camera opens; every change is written into this one object and pushed
     * back, and it is null whenever camera is.
     */
    private var parameters: Camera.Parameters? = null
    /**
     * Refilled by each getCameraInfo call, so it holds the info of the last index queried, which
     * is the chosen camera when chooseCamera finds one.
     */
    private val cameraInfo = Camera.CameraInfo()
    /**
     * -1 means no camera is chosen; cameraId then reports null.
     */
    private var cameraIndex = -1
    private val previewSizes = SizeMap()
    private var ratio: AspectRatio? = null
    private var previewSize: Size? = null
    /**
     * Tells adjustCameraParameters and displayRotation whether the preview has to be stopped and
     * restarted around their changes.
     */
    private var showingPreview = false

    init {
        preview.setCallback(object : Preview.Callback {
            override fun onSurfaceAvailable() {
                // With no open camera nothing happens; start attaches the texture itself when the
                // surface is already ready.
                if (camera != null) {
                    setUpPreview()
                    adjustCameraParameters()
                }
            }

            override fun onSurfaceDestroyed() {
                stop()
            }
        })
    }

    override val isCameraReady: Boolean
        get() = camera != null && previewSize != null

    override fun start(): Boolean {
        chooseCamera()
        // No camera with the wanted facing: false, without opening anything.
        if (cameraIndex < 0) return false
        return try {
            openCamera()
            // When the surface is not ready yet, onSurfaceAvailable attaches the texture later.
            if (preview.isReady()) {
                setUpPreview()
            }
            showingPreview = true
            camera?.startPreview()
            true
        } catch (e: RuntimeException) {
            Timber.w(e, "Camera1 could not be started")
            releaseCamera()
            false
        }
    }

    override fun stop() {
        camera?.let {
            // The preview callback is removed first so no scanning frame reaches the callback
            // while the camera is stopped and released.
            it.setPreviewCallback(null)
            it.stopPreview()
        }
        showingPreview = false
        releaseCamera()
    }

    override var facing: Int = CameraViewConstants.FACING_BACK
        set(value) {
            // Setting the same facing again does nothing; otherwise an open camera restarts, and
            // chooseCamera then picks a camera of the new facing.
            if (field == value) return
            field = value
            restartIfOpen()
        }

    override val cameraId: String?
        get() = if (cameraIndex >= 0) cameraIndex.toString() else null

    override fun setCameraId(cameraId: String) {
        // An id that is not a number is ignored. A number is kept by chooseCamera only if that
        // camera faces the current way; otherwise the first matching one replaces it.
        val index = cameraId.toIntOrNull() ?: return
        if (index == cameraIndex) return
        cameraIndex = index
        restartIfOpen()
    }

    override val aspectRatio: AspectRatio?
        get() = ratio

    override fun setAspectRatio(ratio: AspectRatio): Boolean {
        // Before a ratio is known or while the camera is not ready, any ratio is stored and true
        // returned unchecked; openCamera later replaces it if the camera offers no size for it.
        if (this.ratio == null || !isCameraReady) {
            // Kept and applied when the camera opens.
            this.ratio = ratio
            return true
        }
        // Once ready, false for the current ratio or for one without preview sizes, such as 1:1 on
        // a camera offering only 4:3 and 16:9.
        if (this.ratio == ratio || previewSizes.getSizes(ratio) == null) return false
        this.ratio = ratio
        adjustCameraParameters()
        return true
    }

    override var autoFocus: Boolean = false
        set(value) {
            field = value
            // With no camera open applyAndSet returns at once, and the stored value is written by
            // adjustCameraParameters when the camera next opens; flash, exposure and zoom work the
            // same way.
            applyAndSet { setAutoFocusInternal(it, value) }
        }

    override var flash: Int = CameraViewConstants.FLASH_OFF
        set(value) {
            field = value
            applyAndSet { setFlashInternal(it, value) }
        }

    override var exposureCompensation: Float = 0f
        set(value) {
            field = value
            applyAndSet { setExposureInternal(it, value) }
        }

    override var focusDepth: Float = 0f

    override var zoom: Float = 0f
        set(value) {
            field = value
            applyAndSet { setZoomInternal(it, value) }
        }

    override var whiteBalance: Int = CameraViewConstants.WB_AUTO

    override var scanning: Boolean = false
        set(value) {
            field = value
            // While closed only the flag is stored; adjustCameraParameters sets the matching
            // preview callback on the next open.
            if (camera != null) updatePreviewCallback()
        }

    override val sensorOrientation: Int
        get() = if (camera != null) cameraInfo.orientation else 0

    override var displayRotation: Int = 0
        set(value) {
            field = value
            camera?.let {
                // The preview is stopped around the orientation change only if it was running, and
                // then started again.
                val showing = showingPreview
                if (showing) it.stopPreview()
                it.setDisplayOrientation(calcDisplayOrientation(value))
                if (showing) it.startPreview()
            }
        }

    private fun chooseCamera() {
        val count = facade.getNumberOfCameras()
        // The current index is kept if it still exists and faces the wanted way; otherwise the
        // first index with that facing wins. With cameras 0 (back) and 1 (front) and facing FRONT,
        // the index becomes 1.
        if (cameraIndex in 0 until count) {
            facade.getCameraInfo(cameraIndex, cameraInfo)
            if (cameraInfo.facing == toCameraFacing(facing)) return
        }
        cameraIndex = -1
        for (i in 0 until count) {
            facade.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == toCameraFacing(facing)) {
                cameraIndex = i
                return
            }
        }
    }

    private fun openCamera() {
        // Any camera held before is released first, which also reports onCameraClosed for it.
        releaseCamera()
        val opened = facade.open(cameraIndex)
        camera = opened
        val params = opened.parameters
        parameters = params
        previewSizes.clear()
        for (size in params.supportedPreviewSizes) {
            previewSizes.add(Size(size.width, size.height))
        }
        // An unsupported or missing ratio falls back to the default ratio if offered, else to the
        // map's first ratio; null when no sizes are listed, and adjustCameraParameters then does
        // nothing.
        if (ratio == null || previewSizes.getSizes(ratio!!) == null) {
            val default = CameraViewConstants.defaultAspectRatio()
            ratio = if (previewSizes.getSizes(default) != null) default else previewSizes.getRatios().firstOrNull()
        }
        adjustCameraParameters()
        opened.setDisplayOrientation(calcDisplayOrientation(displayRotation))
        callback.onCameraOpened()
    }

    private fun setUpPreview() {
        try {
            val texture: SurfaceTexture = preview.getSurfaceTexture()
            camera?.setPreviewTexture(texture)
        } catch (e: IOException) {
            // Wrapped so that start's RuntimeException handler releases the camera.
            throw RuntimeException(e)
        }
    }

    private fun adjustCameraParameters() {
        // Does nothing without a camera, parameters, a ratio or sizes for that ratio; previewSize
        // and isCameraReady then stay unset.
        val cam = camera ?: return
        val params = parameters ?: return
        val sizes = ratio?.let { previewSizes.getSizes(it) } ?: return
        // The largest preview size of the ratio that is not larger than the surface, else the
        // largest one.
        val fitting = sizes.lastOrNull { preview.getWidth() == 0 || it.width * it.height <= maxOf(preview.getWidth(), preview.getHeight()).let { m -> m * m } }
        val size = fitting ?: sizes.last()
        previewSize = size
        if (showingPreview) cam.stopPreview()
        params.setPreviewSize(size.width, size.height)
        setAutoFocusInternal(params, autoFocus)
        setFlashInternal(params, flash)
        setExposureInternal(params, exposureCompensation)
        setZoomInternal(params, zoom)
        cam.parameters = params
        // Reinstates the preview callback that matches scanning once the new parameters are in
        // place.
        updatePreviewCallback()
        if (showingPreview) cam.startPreview()
    }

    private fun updatePreviewCallback() {
        val cam = camera ?: return
        if (scanning) {
            // Each frame is reported with the previewSize dimensions, followed by onScanned;
            // frames arriving before a size is known are dropped.
            cam.setPreviewCallback { data, _ ->
                val size = previewSize
                if (data != null && size != null) {
                    callback.onPictureTaken(data, size.width, size.height)
                    callback.onScanned()
                }
            }
        } else {
            cam.setPreviewCallback(null)
        }
    }

    /**
     * Changes the shared parameters in place and writes them back; no effect while the camera is
     * closed.
     */
    private fun applyAndSet(change: (Camera.Parameters) -> Unit) {
        val cam = camera ?: return
        val params = parameters ?: return
        change(params)
        cam.parameters = params
    }

    private fun setAutoFocusInternal(params: Camera.Parameters, autoFocus: Boolean) {
        val modes = params.supportedFocusModes ?: return
        // Auto focus prefers continuous picture, manual prefers infinity, then fixed, then the
        // first mode listed: with autoFocus on and only [auto, fixed] supported, fixed is used. A
        // null mode list leaves the focus mode unchanged.
        params.focusMode = when {
            autoFocus && Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE in modes -> Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            !autoFocus && Camera.Parameters.FOCUS_MODE_INFINITY in modes -> Camera.Parameters.FOCUS_MODE_INFINITY
            Camera.Parameters.FOCUS_MODE_FIXED in modes -> Camera.Parameters.FOCUS_MODE_FIXED
            else -> modes[0]
        }
    }

    private fun setFlashInternal(params: Camera.Parameters, flash: Int) {
        val modes = params.supportedFlashModes ?: return
        val mode = when (flash) {
            CameraViewConstants.FLASH_ON -> Camera.Parameters.FLASH_MODE_ON
            CameraViewConstants.FLASH_TORCH -> Camera.Parameters.FLASH_MODE_TORCH
            CameraViewConstants.FLASH_AUTO -> Camera.Parameters.FLASH_MODE_AUTO
            CameraViewConstants.FLASH_RED_EYE -> Camera.Parameters.FLASH_MODE_RED_EYE
            else -> Camera.Parameters.FLASH_MODE_OFF
        }
        // A mode the camera does not list is skipped, leaving the previous flash mode; unknown
        // flash values mean off.
        if (mode in modes) params.flashMode = mode
    }

    private fun setExposureInternal(params: Camera.Parameters, exposure: Float) {
        val min = params.minExposureCompensation
        val max = params.maxExposureCompensation
        // A range of 0 to 0 means exposure compensation is not supported. Otherwise the value is
        // truncated and clamped: 2.7 in -3..3 gives 2, -5 gives -3.
        if (min == 0 && max == 0) return
        params.exposureCompensation = exposure.toInt().coerceIn(min, max)
    }

    private fun setZoomInternal(params: Camera.Parameters, zoom: Float) {
        if (!params.isZoomSupported) return
        // Zoom is a fraction of maxZoom, clamped and truncated: 0.5 with maxZoom 30 gives step 15.
        params.zoom = (zoom.coerceIn(0f, 1f) * params.maxZoom).toInt()
    }

    /**
     * The front camera's image is mirrored, so its angle is counted the other way. Back sensor at
     * 90: rotation 0 gives 90, rotation 90 gives 0. Front sensor at 270: rotation 0 gives (360 -
     * 270) % 360 = 90.
     */
    private fun calcDisplayOrientation(screenOrientationDegrees: Int): Int =
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + screenOrientationDegrees) % 360) % 360
        } else {
            (cameraInfo.orientation - screenOrientationDegrees + 360) % 360
        }

    private fun toCameraFacing(facing: Int) =
        if (facing == CameraViewConstants.FACING_FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

    private fun restartIfOpen() {
        // A closed camera just keeps the new value for its next start.
        if (camera != null) {
            stop()
            start()
        }
    }

    private fun releaseCamera() {
        // onCameraClosed is reported only when a camera was actually held, so releasing twice
        // reports one close.
        camera?.let {
            it.release()
            camera = null
            parameters = null
            previewSize = null
            callback.onCameraClosed()
        }
    }
}
