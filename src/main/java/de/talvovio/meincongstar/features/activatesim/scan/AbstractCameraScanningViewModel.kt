/*
 * Turns each camera frame into an ML Kit input image, runs barcode scanning and text recognition
 * on it, and passes the results to the subclass callbacks. analyze first builds the InputImage in
 * one of three ways: it packs the planes into NV21 by hand for one special format, it decodes and
 * rotates a JPEG, or it wraps a YUV_420_888 media image directly. It then checks two
 * AtomicBooleans: scanComplete stops all further work, and processing lets only one frame be in
 * flight at a time. Both ML Kit tasks become Completables through toObservable and are merged.
 * Once both finish, on the main thread, the frame is closed, shouldStopScanning decides whether
 * scanning ends, and processing is cleared.
 */
package de.talvovio.meincongstar.features.activatesim.scan

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import obfuscated.BaseViewModel
import rx.Completable
import rx.Observable
import rx.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Base view model that analyses camera frames and scans them for barcodes and text.
 */
abstract class AbstractCameraScanningViewModel : BaseViewModel(), ImageAnalysis.Analyzer {

    companion object {
        /**
         * Returns the given group if the whole input matches the pattern, else null.
         */
        @JvmStatic
        fun Pattern.matchGroup(s: String, group: Int): String? {
            // matches() must cover the whole input, not just a part of it, so pattern \d+ on
            // "ab12" returns null. An unknown group index throws IndexOutOfBoundsException, and a
            // group that took no part in the match returns null.
            val matcher = this.matcher(s)
            if (matcher.matches()) return matcher.group(group)
            return null
        }
    }

    /**
     * Recognizes text in camera frames.
     */
    lateinit var textRecognizer: TextRecognizer

    /**
     * Scans barcodes in camera frames.
     */
    lateinit var barcodeScanner: BarcodeScanner

    /**
     * Set once a frame has been scanned successfully, so that further frames are skipped.
     */
    protected val scanComplete = AtomicBoolean(false)

    /**
     * Whether a frame is currently being processed; frames arriving meanwhile are skipped.
     */
    private val processing = AtomicBoolean(false)

    /**
     * Called with the text recognized in a frame.
     */
    abstract fun onTextRecognized(text: Text)

    /**
     * Called with the barcodes scanned in a frame.
     */
    abstract fun onBarcodesScanned(barcodes: List<Barcode>)

    /**
     * Whether scanning should stop after the latest result.
     */
    abstract fun shouldStopScanning(): Boolean

    /**
     * Called once scanning has completed.
     */
    abstract fun onScanComplete()

    final fun e() {}

    @SuppressLint("UnsafeOptInUsageError")
    final override fun analyze(ao: ImageProxy) {
        // Frames with no backing Image are ignored.
        val image: Image = ao.image ?: return
        val imageInfo = ao.imageInfo

        val im: InputImage
        // For this format value, the full Y plane is copied first, followed by interleaved V/U
        // bytes at quarter resolution, which is the NV21 layout.
        if (image.format == -100) {
            // Convert the planes to NV21 by hand
            val width: Int = image.width
            val height: Int = image.height
            val ySize = width * height
            val uvSize = ySize / 4
            // Example for 640x480: ySize 307200, uvSize 76800, nv21Size 460800, which is 1.5 bytes
            // per pixel.
            val nv21Size = uvSize * 2 + ySize
            val nv21 = ByteArray(nv21Size)

            val yBuffer = image.planes[0].buffer // Y
            val uBuffer = image.planes[1].buffer // U
            val vBuffer = image.planes[2].buffer // V

            var rowStride: Int = image.planes[0].rowStride
            var pos = 0

            if (rowStride == width) {
                // no row padding
                yBuffer.get(nv21, 0, ySize)
                pos = ySize
            } else {
                // rows are padded, so they have to be copied one by one
                var yBufferPos = -rowStride
                while (pos < ySize) {
                    yBufferPos += rowStride
                    yBuffer.position(yBufferPos)
                    yBuffer.get(nv21, pos, width)
                    pos += width
                }
            }

            rowStride = image.planes[2].rowStride
            val pixelStride: Int = image.planes[2].pixelStride

            run copyChroma@{
                // With a pixel stride of 2 and no row padding, the V and U buffers may be views
                // one byte apart on the same memory. In that case uBuffer[0] is the same byte as
                // vBuffer[1].
                if (pixelStride == 2 && rowStride == width && uBuffer[0] == vBuffer[1]) {
                    // V and U planes may overlap as in NV21: probe it by changing vBuffer[1] and reading uBuffer[0]
                    val savePixel: Byte = vBuffer[1]
                    // Two different values, 0 and -1, are written, so that a byte which merely
                    // happens to match cannot pass the test. The original byte is restored on
                    // every path.
                    vBuffer.put(1, 0.toByte())
                    if (uBuffer[0] == 0.toByte()) {
                        vBuffer.put(1, (-1).toByte())
                        if (uBuffer[0] == (-1).toByte()) {
                            vBuffer.put(1, savePixel)
                            vBuffer.get(nv21, ySize, 1)
                            // One V byte followed by uvSize*2-1 bytes of the already interleaved
                            // U/V memory fills the chroma area exactly; for 640x480 that is 1 +
                            // 153599 = 153600.
                            uBuffer.get(nv21, ySize + 1, uvSize * 2 - 1)
                            return@copyChroma
                        }
                    }
                    vBuffer.put(1, savePixel)
                }
                // Slow path: pos equals ySize here. For each chroma sample, V and then U is read
                // at row*rowStride+col*pixelStride, using plane 2's strides for both buffers.
                for (row in 0 until height / 2) {
                    for (col in 0 until width / 2) {
                        val vuPos: Int = row * rowStride + col * pixelStride
                        nv21[pos++] = vBuffer[vuPos]
                        nv21[pos++] = uBuffer[vuPos]
                    }
                }
            }

            val rotation: Int = imageInfo.rotationDegrees
            val timestamp: Long = SystemClock.elapsedRealtime()
            // The pixels are not rotated here; rotationDegrees is handed to ML Kit as metadata.
            im = InputImage.fromByteBuffer(ByteBuffer.wrap(nv21), ao.width, ao.height, rotation, InputImage.IMAGE_FORMAT_NV21)
        } else {
            val rotation: Int = imageInfo.rotationDegrees
            val timestamp: Long = SystemClock.elapsedRealtime()
            // Any other rotation or format throws IllegalArgumentException out of analyze.
            require(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
            require(image.format == ImageFormat.JPEG || image.format == ImageFormat.YUV_420_888) { "Only JPEG and YUV_420_888 are supported now" }
            val planes = image.planes

            val size: Int
            if (image.format == ImageFormat.JPEG) {
                size = image.planes[0].buffer.limit()
                require(image.format == ImageFormat.JPEG) { "Only JPEG is supported now" }
                val jpegPlanes = image.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }

                val jpegBuffer = jpegPlanes[0].buffer

                // The buffer is rewound so that the whole JPEG is read, no matter where an earlier
                // read left its position.
                jpegBuffer.rewind()
                val jpegSize = jpegBuffer.remaining()
                val jpegByteArray = ByteArray(jpegSize)
                jpegBuffer.get(jpegByteArray)
                val bitmap = BitmapFactory.decodeByteArray(
                    jpegByteArray,
                    0,
                    jpegSize
                )
                // In the JPEG path the pixels themselves are rotated, so rotation 0 is passed on;
                // the other paths pass rotationDegrees instead.
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
                im = InputImage.fromBitmap(rotated, 0)
            } else {
                for (plane in planes) {
                    if (plane.buffer != null) {
                        // The buffers are rewound so that ML Kit reads each plane from its start.
                        plane.buffer.rewind()
                    }
                }
                val width: Int = image.width
                val height: Int = image.height
                im = InputImage.fromMediaImage(image, rotation)
                size = image.planes[0].buffer.limit() * 3 / 2
            }
        }

        // These checks run after the conversion. Skipped frames are closed at once so that CameraX
        // can deliver the next one.
        if (scanComplete.get()) {
            Timber.d("Skipping frame: scanning complete")
            ao.close()
        } else if (processing.getAndSet(true)) {
            Timber.d("Skipping frame: image processing has not finished yet")
            ao.close()
        } else {
            Timber.d("Processing frame")

            // A synchronous throw from process() becomes Completable.error, while a failure of the
            // task itself is swallowed by onErrorComplete. The Boolean returned by map is
            // discarded by the Completable.
            val barcodeSequence = try {
                val scanner = barcodeScanner
                val barcodeTask = scanner.process(im)
                val barcodeSingle = barcodeTask.toObservable().map { barcodes: List<Barcode> ->
                    onBarcodesScanned(barcodes)
                    shouldStopScanning()
                }
                Completable.fromObservable(barcodeSingle).onErrorComplete()
            } catch (e: Exception) {
                Completable.error(e)
            }
            val textSequence = try {
                val textTask = textRecognizer.process(im)
                val textSingle = textTask.toObservable().map { text: Text ->
                    onTextRecognized(text)
                    shouldStopScanning()
                }
                Completable.fromObservable(textSingle).onErrorComplete()
            } catch (e: Exception) {
                Completable.error(e)
            }
            // The merge finishes only after both scans do. The outer onErrorComplete turns the
            // synchronous errors into completion as well, so the frame is closed and processing is
            // reset in every case.
            barcodeSequence.mergeWith(textSequence).subscribeOn(Schedulers.io()).onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted { ao.close() }
                .subscribe {
                    // The stop condition is asked once more after both results. scanComplete is
                    // set before onScanComplete runs, and processing is cleared last.
                    val stop = shouldStopScanning()
                    if (stop) {
                        scanComplete.set(true)
                        onScanComplete()
                    }
                    processing.set(false)
                }
        }
    }
}

/**
 * Emits the task's result and completes, or emits its failure.
 */
private fun <T> Task<T>.toObservable(): Observable<T> = Observable.create({ emitter ->
    addOnSuccessListener { result ->
        emitter.onNext(result)
        // Completing after the single value makes the stream finite, which
        // Completable.fromObservable needs in order to complete.
        emitter.onCompleted()
    }
    // The failure reaches the caller as onError, and the onErrorComplete above turns it into
    // completion.
    addOnFailureListener { error -> emitter.onError(error) }
}, Emitter.BackpressureMode.BUFFER)
