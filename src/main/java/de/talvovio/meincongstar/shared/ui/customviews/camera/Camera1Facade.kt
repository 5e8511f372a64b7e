package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.hardware.Camera
import de.talvovio.meincongstar.shared.util.Open
import javax.inject.Inject

/**
 * Wraps the static calls of the old [Camera] API, so [Camera1] can be given another one.
 */
@Suppress("DEPRECATION")
@Open
open class Camera1Facade @Inject constructor() {

    fun getNumberOfCameras(): Int = Camera.getNumberOfCameras()

    fun getCameraInfo(cameraId: Int, info: Camera.CameraInfo) = Camera.getCameraInfo(cameraId, info)

    fun open(cameraId: Int): Camera = Camera.open(cameraId)
}
