/*
 * Drives a camera through the camera2 API, where opening and session setup finish asynchronously.
 * start chooses a camera id, fills the SizeMap from the preview's output sizes and asks
 * CameraManager to open the device. Both stateCallback.onOpened and the preview's
 * onSurfaceAvailable call startCaptureSession, which proceeds only once device, surface and sizes
 * are all there, so whichever comes last builds the session. The session targets the preview
 * surface and an ImageReader; once it is configured, updateRequest turns the stored settings into
 * the repeating request, and each setter calls it again. stop closes session, device and reader; a
 * change of facing or id restarts an open camera.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.view.Surface
import timber.log.Timber

/**
 * A camera driven by the camera2 API. While [scanning], the preview frames also go to an
 * [ImageReader] (from [ImageReaderFactory]) and are handed on as NV21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2(
    callback: Callback,
    preview: Preview,
    context: Context,
    private val imageReaderFactory: ImageReaderFactory
) : AbstractCamera(callback, preview) {

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Set explicitly or by chooseCamera; cleared on a facing change so the new facing decides the
     * camera.
     */
    private var chosenId: String? = null
    private var characteristics: CameraCharacteristics? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    /**
     * Kept from the current session so updateRequest can rebuild the repeating request after each
     * setting change.
     */
    private var requestBuilder: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    private val previewSizes = SizeMap()
    private var ratio: AspectRatio? = null
    private var previewSize: Size? = null

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            camera = device
            // Listeners are told before the capture session and preview size are set up, so
            // isCameraReady can still be false at that moment.
            callback.onCameraOpened()
            startCaptureSession()
        }

        override fun onClosed(device: CameraDevice) {
            callback.onCameraClosed()
        }

        override fun onDisconnected(device: CameraDevice) {
            // Closing the device and dropping it makes isCameraReady false; closing leads to
            // onClosed, which reports the close.
            device.close()
            camera = null
        }

        override fun onError(device: CameraDevice, error: Int) {
            Timber.e("Camera2 error %d on camera %s", error, device.id)
            device.close()
            camera = null
        }
    }

    /**
     * acquireLatestImage skips older queued frames, and use closes each image so the reader's
     * buffers are freed again. Frames keep arriving while not scanning, since the reader is always
     * a session target; they are acquired and closed without being reported.
     */
    private val frameListener = ImageReader.OnImageAvailableListener { reader ->
        reader.acquireLatestImage()?.use { image ->
            if (scanning) {
                callback.onPictureTaken(toNv21(image), image.width, image.height)
                callback.onScanned()
            }
        }
    }

    init {
        preview.setCallback(object : Preview.Callback {
            override fun onSurfaceAvailable() {
                startCaptureSession()
            }

            override fun onSurfaceDestroyed() {
                stop()
            }
        })
    }

    override val isCameraReady: Boolean
        get() = camera != null && previewSize != null

    override fun start(): Boolean {
        // true means opening was requested, not that the camera is open; later failures arrive
        // through stateCallback.onError.
        if (!chooseCamera()) return false
        collectPreviewSizes()
        startOpeningCamera()
        return true
    }

    override fun stop() {
        // Session before device, then the reader. onCameraClosed is not called here directly; it
        // comes from stateCallback.onClosed.
        session?.close()
        session = null
        camera?.close()
        camera = null
        imageReader?.close()
        imageReader = null
    }

    override var facing: Int = CameraViewConstants.FACING_BACK
        set(value) {
            if (field == value) return
            field = value
            chosenId = null
            restartIfOpen()
        }

    override val cameraId: String?
        get() = chosenId

    override fun setCameraId(cameraId: String) {
        if (cameraId == chosenId) return
        chosenId = cameraId
        restartIfOpen()
    }

    override val aspectRatio: AspectRatio?
        get() = ratio

    override fun setAspectRatio(ratio: AspectRatio): Boolean {
        if (this.ratio == ratio) return false
        // While no sizes are known yet (empty map) any ratio is accepted; collectPreviewSizes
        // later replaces one the camera lacks. With a session running, it is rebuilt for the new
        // ratio's size.
        if (previewSizes.isEmpty() || previewSizes.getSizes(ratio) != null) {
            this.ratio = ratio
            if (session != null) {
                session?.close()
                session = null
                startCaptureSession()
            }
            return true
        }
        return false
    }

    override var autoFocus: Boolean = false
        set(value) {
            field = value
            // updateRequest does nothing until a session is configured; onConfigured applies the
            // stored values then. The other setters rely on the same.
            updateRequest()
        }

    override var flash: Int = CameraViewConstants.FLASH_OFF
        set(value) {
            field = value
            updateRequest()
        }

    override var exposureCompensation: Float = 0f
        set(value) {
            field = value
            updateRequest()
        }

    override var focusDepth: Float = 0f
        set(value) {
            field = value
            updateRequest()
        }

    override var zoom: Float = 0f
        set(value) {
            field = value
            updateRequest()
        }

    override var whiteBalance: Int = CameraViewConstants.WB_AUTO
        set(value) {
            field = value
            updateRequest()
        }

    override val sensorOrientation: Int
        get() = characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

    /** Takes the camera set by id if it exists, else the first one facing the chosen way. */
    private fun chooseCamera(): Boolean {
        return try {
            val wanted = if (facing == CameraViewConstants.FACING_FRONT) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
            val ids = cameraManager.cameraIdList
            // A stored id the device no longer lists is ignored in favour of a facing search; with
            // no match, false is returned and chosenId stays as it was. A CameraAccessException
            // also gives false.
            val id = chosenId?.takeIf { it in ids }
                ?: ids.firstOrNull { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == wanted }
                ?: return false
            chosenId = id
            characteristics = cameraManager.getCameraCharacteristics(id)
            true
        } catch (e: CameraAccessException) {
            Timber.w(e, "No camera2 camera available")
            false
        }
    }

    private fun collectPreviewSizes() {
        previewSizes.clear()
        // Without a configuration map the size map stays empty and the ratio is left as it was.
        val map = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
        // The sizes are those the preview's output class can receive.
        for (size in map.getOutputSizes(preview.getOutputClass())) {
            previewSizes.add(Size(size.width, size.height))
        }
        // Same fallback as when no ratio is set: the default ratio if offered, else the map's
        // first ratio, null when there are no sizes.
        if (ratio == null || previewSizes.getSizes(ratio!!) == null) {
            val default = CameraViewConstants.defaultAspectRatio()
            ratio = if (previewSizes.getSizes(default) != null) default else previewSizes.getRatios().firstOrNull()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startOpeningCamera() {
        try {
            // chosenId is set here because start calls this only after chooseCamera succeeded. An
            // access failure is rethrown as a RuntimeException out of start instead of a false
            // result.
            cameraManager.openCamera(chosenId!!, stateCallback, null)
        } catch (e: CameraAccessException) {
            throw RuntimeException("Failed to open camera: $chosenId", e)
        }
    }

    private fun startCaptureSession() {
        // Returns unless the device is open, the surface ready and the ratio has sizes; the later
        // of onOpened and onSurfaceAvailable gets through.
        val device = camera ?: return
        if (!preview.isReady()) return
        val sizes = ratio?.let { previewSizes.getSizes(it) } ?: return
        val surfaceLongest = maxOf(preview.getWidth(), preview.getHeight())
        // The first size whose longer side reaches the surface's longer side, else the last: for a
        // 1080x2220 surface, 1920x1080 falls short and 2560x1440 is taken, if it comes next.
        val size = sizes.firstOrNull { maxOf(it.width, it.height) >= surfaceLongest } ?: sizes.last()
        previewSize = size
        // The buffer size is set before createSurface so the surface carries the chosen preview
        // size.
        preview.setBufferSize(size.width, size.height)
        val surface: Surface = preview.createSurface()
        // The reader gets the same size; its YUV_420_888 frames are turned into NV21 by toNv21.
        val reader = imageReaderFactory.createImageReader(size.width, size.height, ImageFormat.YUV_420_888)
        reader.setOnImageAvailableListener(frameListener, null)
        // The old reader is closed only after the new one exists and has its listener.
        imageReader?.close()
        imageReader = reader
        try {
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            builder.addTarget(reader.surface)
            requestBuilder = builder
            @Suppress("DEPRECATION")
            device.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(configured: CameraCaptureSession) {
                    // When stop ran before configuration finished, the new session is ignored.
                    if (camera == null) return
                    session = configured
                    updateRequest()
                }

                override fun onConfigureFailed(failed: CameraCaptureSession) {
                    Timber.e("Failed to configure capture session.")
                }

                override fun onClosed(closed: CameraCaptureSession) {
                    // Only the current session is cleared, so a late close of an older session
                    // cannot drop a newer one.
                    if (session == closed) session = null
                }
            }, null)
        } catch (e: CameraAccessException) {
            throw RuntimeException("Failed to start camera session", e)
        }
    }

    /** Applies the current settings to the repeating preview request. */
    private fun updateRequest() {
        // Without a builder, session or characteristics nothing is sent; the values are applied at
        // the next onConfigured.
        val builder = requestBuilder ?: return
        val current = session ?: return
        val chars = characteristics ?: return
        if (autoFocus) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        } else {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
            // With AF off the lens focuses at focusDepth; in camera2 this distance is in diopters,
            // 0 meaning infinity.
            builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDepth)
        }
        // The torch needs AE on plus FLASH_MODE_TORCH; on, auto and red eye are expressed through
        // the AE mode alone; every other value means AE on with the flash off.
        when (flash) {
            CameraViewConstants.FLASH_TORCH -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
            CameraViewConstants.FLASH_ON -> builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
            CameraViewConstants.FLASH_AUTO -> builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            CameraViewConstants.FLASH_RED_EYE -> builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE)
            else -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
        }
        // Exposure is truncated and clamped to the device's range, 2.7 in -2..2 giving 2; without
        // a range it is left unset.
        chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)?.let { range ->
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation.toInt().coerceIn(range.lower, range.upper))
        }
        // WB_AUTO maps to automatic white balance; any other value is passed on unchanged as a
        // camera2 AWB mode.
        builder.set(CaptureRequest.CONTROL_AWB_MODE, if (whiteBalance == CameraViewConstants.WB_AUTO) CaptureRequest.CONTROL_AWB_MODE_AUTO else whiteBalance)
        val active = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        val maxZoom = chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
        if (active != null) {
            // Zoom 0 shows the whole sensor, 1 the centre part the maximum digital zoom allows.
            val factor = 1f + zoom.coerceIn(0f, 1f) * (maxZoom - 1f)
            val w = (active.width() / factor).toInt()
            val h = (active.height() / factor).toInt()
            val left = (active.width() - w) / 2
            val top = (active.height() - h) / 2
            builder.set(CaptureRequest.SCALER_CROP_REGION, Rect(left, top, left + w, top + h))
        }
        try {
            // The new request replaces the repeating one; a session closed in the meantime makes
            // this throw, which is logged, not passed on.
            current.setRepeatingRequest(builder.build(), null, null)
        } catch (e: CameraAccessException) {
            Timber.e(e, "Failed to update the preview request")
        } catch (e: IllegalStateException) {
            Timber.e(e, "Failed to update the preview request")
        }
    }

    private fun restartIfOpen() {
        // A closed camera just keeps the new setting for its next start.
        if (camera != null) {
            stop()
            start()
        }
    }

    /** Copies a YUV_420_888 image into one NV21 array (Y plane, then interleaved V and U). */
    private fun toNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        // A full Y plane plus half as much for the chroma: 640x480 gives 307,200 + 153,600 =
        // 460,800 bytes.
        val out = ByteArray(width * height * 3 / 2)
        val y = image.planes[0]
        var pos = 0
        for (row in 0 until height) {
            val buffer = y.buffer
            for (col in 0 until width) {
                // rowStride and pixelStride give each pixel's offset, so padded rows and spaced
                // samples are read correctly.
                out[pos++] = buffer.get(row * y.rowStride + col * y.pixelStride)
            }
        }
        val u = image.planes[1]
        val v = image.planes[2]
        // The chroma planes are half the size in each direction; V is written before U at each
        // position as NV21 orders them, and odd widths or heights drop their last chroma column or
        // row.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                out[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
        return out
    }
}
