package de.talvovio.meincongstar.features.activatesim.scan

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image
import android.os.SystemClock
import androidx.camera.core.h
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import obfuscated.a62
import obfuscated.ao4
import obfuscated.bo
import obfuscated.d3
import obfuscated.ep6
import obfuscated.jq5
import obfuscated.le4
import obfuscated.qa5
import obfuscated.rr3
import obfuscated.sa
import obfuscated.x12
import obfuscated.x65
import obfuscated.y85
import obfuscated.zn
import rx.b
import rx.d
import rx.f
import rx.internal.util.UtilityFunctions
import rx.j
import rx.schedulers.Schedulers

/**
 * Base view model that analyses camera frames and scans them for barcodes and text.
 */
abstract class AbstractCameraScanningViewModel : jq5(), h.a {

    companion object {
        /**
         * Returns the given group if the whole input matches the pattern, else null.
         */
        @JvmStatic
        fun Pattern.matchGroup(s: String, group: Int): String? {
            // matches() requires the whole input to match, not just a prefix; a group index the
            // pattern lacks throws IndexOutOfBoundsException.
            val matcher = this.matcher(s)
            if (matcher.matches()) return matcher.group(group)
            return null
        }
    }

    /**
     * Recognizes text in camera frames.
     */
    lateinit var textRecognizer: y85

    /**
     * Scans barcodes in camera frames.
     */
    lateinit var barcodeScanner: bo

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
    abstract fun onTextRecognized(text: x65)

    /**
     * Called with the barcodes scanned in a frame.
     */
    abstract fun onBarcodesScanned(barcodes: List<zn>)

    /**
     * Whether scanning should stop after the latest result.
     */
    abstract fun shouldStopScanning(): Boolean

    /**
     * Called once scanning has completed.
     */
    abstract fun onScanComplete()

    final override fun e() {}

    @SuppressLint("UnsafeOptInUsageError")
    final override fun g(ao: ao4) {
        val image: Image = ao.b.s0() ?: return
        val imageInfo = ao.e

        val im: a62
        // This branch builds an NV21 byte array by hand from the three planes; all other formats
        // go through the else branch.
        if (image.format == -100) {
            // Convert the planes to NV21 by hand
            val width: Int = image.width
            val height: Int = image.height
            // NV21 holds a full-size Y plane plus half as many chroma bytes, e.g. 640x480 gives
            // 307200 + 2 * 76800 = 460800 bytes.
            val ySize = width * height
            val uvSize = ySize / 4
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
                // Both 0 and -1 are written to vBuffer[1]; only if uBuffer[0] follows both is the
                // memory treated as shared.
                if (pixelStride == 2 && rowStride == width && uBuffer[0] == vBuffer[1]) {
                    // V and U planes may overlap as in NV21: probe it by changing vBuffer[1] and reading uBuffer[0]
                    val savePixel: Byte = vBuffer[1]
                    vBuffer.put(1, 0.toByte())
                    if (uBuffer[0] == 0.toByte()) {
                        vBuffer.put(1, (-1).toByte())
                        if (uBuffer[0] == (-1).toByte()) {
                            vBuffer.put(1, savePixel)
                            vBuffer.get(nv21, ySize, uvSize)
                            return@copyChroma
                        }
                    }
                    // The probed byte is restored on every path before the image data is used
                    // further.
                    vBuffer.put(1, savePixel)
                }
                // Fallback interleaves V before U for each 2x2 block, as NV21 expects, using plane
                // 2's strides for both chroma planes.
                for (row in 0 until height / 2) {
                    for (col in 0 until width / 2) {
                        val vuPos: Int = row * rowStride + col * pixelStride
                        nv21[pos++] = vBuffer[vuPos]
                        nv21[pos++] = uBuffer[vuPos]
                    }
                }
            }

            val rotation: Int = imageInfo.d()
            val timestamp: Long = SystemClock.elapsedRealtime()
            im = a62(ByteBuffer.wrap(nv21), ao.f, ao.g, rotation)
            a62.c(ImageFormat.NV21, 2, ao.g, ao.f, nv21Size, rotation, timestamp)
        } else {
            val rotation: Int = imageInfo.d()
            val timestamp: Long = SystemClock.elapsedRealtime()
            a62.b(rotation)
            rr3.a(
                "Only JPEG and YUV_420_888 are supported now",
                image.format == ImageFormat.JPEG || image.format == ImageFormat.YUV_420_888
            )
            val planes = image.planes

            val size: Int
            if (image.format == ImageFormat.JPEG) {
                size = image.planes[0].buffer.limit()
                rr3.a(
                    "Only JPEG is supported now",
                    image.format == ImageFormat.JPEG,
                )
                val jpegPlanes = image.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }

                val jpegBuffer = jpegPlanes[0].buffer

                // Rewinding makes the copy start at byte 0 whatever position earlier readers left
                // the buffer at.
                jpegBuffer.rewind()
                val jpegSize = jpegBuffer.remaining()
                val jpegByteArray = ByteArray(jpegSize)
                jpegBuffer.get(jpegByteArray)
                val bitmap = BitmapFactory.decodeByteArray(
                    jpegByteArray,
                    0,
                    jpegSize
                )
                val rotated = x12.e(bitmap, rotation, bitmap.width, bitmap.height)
                im = a62(rotated)
            } else {
                // Buffers are rewound so the recognizers read each plane from its start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                val width: Int = image.width
                val height: Int = image.height
                im = a62(image, width, height, rotation)
                // Y plane size times 1.5, e.g. 307200 becomes 460800.
                size = image.planes[0].buffer.limit() * 3 / 2
            }
            a62.c(image.format, 5, image.height, image.width, size, rotation, timestamp)
        }

        // Conversion above runs for every frame; these checks only decide whether the converted
        // frame is scanned.
        if (scanComplete.get()) {
            qa5.a.a("Skipping frame: scanning complete")
        } else if (processing.getAndSet(true)) {
            qa5.a.a("Skipping frame: image processing has not finished yet")
        } else {
            qa5.a.a("Processing frame")

            val barcodeSequence = try {
                val scanner = barcodeScanner
                val barcodeTask = scanner.c(im).r(ep6(scanner, im.d, im.e))
                val barcodeSingle = j.l(le4(barcodeTask)).f { barcodes: List<zn> ->
                    onBarcodesScanned(barcodes)
                    shouldStopScanning()
                }
                d.b(f(d.b(b(barcodeSingle)), { stop: Boolean -> stop }))
            } catch (e: Exception) {
                d.b(rx.h(e))
            }
            val textSequence = try {
                val textTask = textRecognizer.c(im)
                val textSingle = j.l(le4(textTask)).f { text: x65 ->
                    onTextRecognized(text)
                    shouldStopScanning()
                }
                d.b(f(d.b(b(textSingle)), { stop: Boolean -> stop }))
            } catch (e: Exception) {
                d.b(rx.h(e))
            }
            d.b(f(barcodeSequence.a(textSequence).g(Schedulers.io()), UtilityFunctions.a()))
                .d(sa.a())
                .c(d3.a, d3.a, { ao.close() }, d3.a, d3.a)
                .f { stop: Boolean ->
                    if (stop) {
                        // Set before onScanComplete so frames arriving during the callback are
                        // already skipped.
                        scanComplete.set(true)
                        onScanComplete()
                    }
                    // Cleared after every processed frame, stopping or not, so the next frame can
                    // be taken.
                    processing.set(false)
                }
        }
    }
}
