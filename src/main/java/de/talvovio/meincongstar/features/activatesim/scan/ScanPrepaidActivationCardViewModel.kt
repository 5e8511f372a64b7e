/*
 * Turns ML Kit barcode and text results from camera frames into a phone number (MSISDN) and a PUK
 * read from an activation card. Every frame adds votes: a barcode hit adds 5 to that number's
 * count, and a text hit adds 1 to the number or the PUK. Once 5 seconds have passed since the view
 * model was created and both maps hold a candidate, onScanComplete publishes the highest-voted
 * value of each into msisdnFlow and pukFlow. combined, scanResult and the scanned getters expose
 * these values. The text parser switches between two card layouts, chosen by isNewCard or by label
 * lines found in the frame.
 */
package de.talvovio.meincongstar.features.activatesim.scan

import android.os.SystemClock

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.google.mlkit.vision.text.Text

import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.shared.ui.customviews.camera.CameraView

import java.util.regex.Pattern

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import obfuscated.AppLogger
import javax.inject.Inject

class ScanPrepaidActivationCardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : AbstractCameraScanningViewModel() {

    val msisdnFlow = MutableStateFlow<String?>(null)
    val pukFlow = MutableStateFlow<String?>(null)
    /**
     * Emits the pair on each change; the screen treats a pair with both values non-null as the
     * finished scan.
     */
    val combined = combineStates(msisdnFlow, pukFlow) { msisdn, puk ->
        msisdn to puk
    }

    /** The scanned pair as the older ScanPrepaidActivationCardActivity observes it. */
    val scanResult = combined.asLiveData()

    /**
     * The older scanner's frames (CameraView, NV21 previews) go through the same recognizers as
     * the CameraX frames of [analyze]; once enough was read, the result is taken.
     */
    fun createFrameCallback(): CameraView.Callback {
        // Creates fresh clients on every call, replacing any clients the screen set earlier.
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        barcodeScanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().build())
        return object : CameraView.Callback() {
            override fun onPictureTaken(cameraView: CameraView, data: ByteArray, width: Int, height: Int) {
                // Frames that arrive after completion are dropped before any recognition starts.
                if (scanComplete.get()) return
                val image = InputImage.fromByteArray(data, width, height, 0, InputImage.IMAGE_FORMAT_NV21)
                // Barcode and text recognition run independently. Only the text listener checks
                // for completion, so a barcode result on its own never ends the scan.
                barcodeScanner.process(image).addOnSuccessListener { onBarcodesScanned(it) }
                textRecognizer.process(image).addOnSuccessListener { text ->
                    onTextRecognized(text)
                    // getAndSet(true) lets only the first listener that flips the flag call
                    // onScanComplete, even if several pending frames finish after the timeout.
                    if (shouldStopScanning() && !scanComplete.getAndSet(true)) onScanComplete()
                }
            }
        }
    }

    /** The scanned values as AddSimCardScreen reads them; null until a scan finished. */
    val scannedMsisdn: StateFlow<String?> get() = msisdnFlow
    val scannedPuk: StateFlow<String?> get() = pukFlow

    /** The scanner shows no progress dialog while the camera runs. */
    val isLoading = ObservableBoolean(false)

    val isNewCard: MutableLiveData<Boolean?> =
        savedStateHandle.getLiveData<Boolean?>("isNewActivationCard")

    /**
     * Example: created at uptime 1000 ms, at 6001 ms 5001 ms have passed, which is above 5000, so
     * scanning stops if at least one MSISDN and one PUK were counted. With an empty map it keeps
     * going past the timeout.
     */
    override fun shouldStopScanning() = SystemClock.uptimeMillis() - createdAtMillis > SCAN_TIMEOUT_MILLIS
            && msisdnCounts.isNotEmpty()
            && pukCounts.isNotEmpty()

    override fun onScanComplete() {
        // Picks the candidate with the most votes, e.g. counts {A=6, B=1} give A; on a tie
        // maxByOrNull keeps the first entry in map order. The empty-string fallback is reached
        // only with an empty map.
        msisdnFlow.value = msisdnCounts.maxByOrNull { it.value }?.key ?: ""
        pukFlow.value = pukCounts.maxByOrNull { it.value }?.key ?: ""
    }

    /**
     * Vote tables keyed by the digits-only value. The screen clears them at each start, and the
     * recognizer callbacks read and write them.
     */
    val msisdnCounts = mutableMapOf<String, Int>()
    val pukCounts = mutableMapOf<String, Int>()

    /**
     * Start of the scan timeout; it is set once per view model instance.
     */
    private val createdAtMillis = SystemClock.uptimeMillis()

    override fun onBarcodesScanned(barcodes: List<Barcode>) {
        AppLogger.debug("MLKit called onSuccess")

        barcodes.forEach { barcode ->
            val displayValue = barcode.displayValue ?: return@forEach
            // Group 2 is the number with an optional closing bracket and space. Stripping the
            // non-digits turns "0151) 1234567" into "01511234567".
            val newMsisdn = MSISDN_PATTERN.matchGroup(displayValue, 2)
                ?.let { Regex("\\D").replace(it, "") } ?: return@forEach

            // A barcode read is weighted 5 against 1 for text, so one barcode hit outweighs four
            // text reads of a different number.
            msisdnCounts[newMsisdn] = msisdnCounts.getOrPut(newMsisdn) { 0 } + 5
        }
    }

    override fun onTextRecognized(blocks: Text) {
        AppLogger.debug("MLKit called onSuccess")

        val blocksList = blocks.textBlocks

        // Once isNewCard holds true it stays true; otherwise every frame decides again from its
        // labels. postValue allows this to run off the main thread, so the stored value can lag
        // behind the frame just parsed.
        val isNew = isNewCard.value == true || blocksContainNewLabel(blocksList)
        isNewCard.postValue(isNew)

        var newPin1Found = false
        var newMsisdn: String? = null
        var firstPuk: String? = null
        var newPuk: String? = null
        newPuk@ for (block in blocksList) {
            for (line in block.lines) {

                val lineText = line.text ?: ""

                // MSISDN lines are checked first and are skipped for PUK parsing. If several lines
                // match, the last one in the frame wins.
                val msisdnRegex = MSISDN_PATTERN.matchGroup(lineText, 2)
                if (msisdnRegex != null) {
                    newMsisdn = Regex("\\D").replace(msisdnRegex, "")
                    continue
                }

                if (isNew) {
                    // Any line containing PUK marks the start of the PUK area and is not itself
                    // parsed as a PUK.
                    if (NEW_PUK_LABEL_PATTERN.matcher(lineText).matches()) {
                        newPin1Found = true; continue
                    }

                    // The first number after the PUK label is taken once a second one follows
                    if (newPin1Found) {
                        val pukMatchGroup = NEW_PUK_PATTERN.matchGroup(lineText, 1)
                        if (pukMatchGroup != null) {
                            if (firstPuk == null) {
                                firstPuk = pukMatchGroup
                            } else {
                                // Example: after the label, lines "X 11111111" and then "Y
                                // 22222222" yield 11111111. With only one such line, newPuk stays
                                // null and this frame adds no PUK vote.
                                newPuk = firstPuk
                                break@newPuk
                            }
                        }
                    }

                } else {
                    // Old layout: the first line that consists of exactly 8 digits is taken as the
                    // PUK.
                    val pukMatchGroup = OLD_PUK_PATTERN.matchGroup(lineText, 1)
                    if (pukMatchGroup != null) {
                        newPuk = pukMatchGroup
                        break@newPuk
                    }
                }
            }
        }

        // Each frame adds at most one vote to each map.
        newMsisdn?.let { msisdn ->
            val currentScore = msisdnCounts.getOrPut(msisdn) { 0 }
            AppLogger.debug("Found match for MSISDN: $msisdn")
            msisdnCounts[msisdn] = currentScore + 1
        }

        newPuk?.let { puk ->
            val currentScore = pukCounts.getOrPut(puk) { 0 }
            AppLogger.debug("Found match for PUK")
            pukCounts[puk] = currentScore + 1
        }
    }

    /**
     * Based on the available texts this method tries its best to guess
     * if this activation card is of the new type. The order of the
     * text blocks and of their lines is not relied upon.
     */
    private fun blocksContainNewLabel(textBlocks: MutableList<Text.TextBlock>): Boolean {
        // Stops at the first line that matches any label, and within a line the old-layout label
        // is checked first. An empty list, or no matching line at all, means the old layout.
        textBlocks.forEach { textBlock ->
            textBlock.lines.forEach { line ->
                val text = line.text ?: ""
                if (OLD_MSISDN_START_PATTERN.matcher(text).matches()) return false
                if (NEW_MSISDN_START_PATTERN.matcher(text).matches()) return true
                if (NEW_MINI_MICRO_NANO_SIM_PATTERN.matcher(text).matches()) return true
                if (NEW_PUK2_LABEL_PATTERN.matcher(text).matches()) return true
            }
        }
        return false
    }

    companion object {
        private val OLD_PUK_PATTERN = Pattern.compile("^(\\d{8})$")
        private val NEW_PUK_PATTERN = Pattern.compile("^.+\\s+(\\d{8})$")
        /**
         * Group 2 holds the number: 01, then 5, 6 or 7, one digit, an optional closing bracket and
         * space, then 7 or 8 digits at the end of the line. The Rufn prefix and the opening
         * bracket are optional.
         */
        private val MSISDN_PATTERN = Pattern.compile("(Rufn.*?)?\\(?(01[567]\\d\\)?\\s?\\d{7,8})$")
        private val NEW_MSISDN_START_PATTERN = Pattern.compile("^Rufnr\\..*")
        private val OLD_MSISDN_START_PATTERN = Pattern.compile(".*Mobilfunk-Rufnummer$")
        private val NEW_PUK_LABEL_PATTERN = Pattern.compile(".*PUK.*")
        private val NEW_PUK2_LABEL_PATTERN = Pattern.compile(".*(PIN|PUK)2.*")
        private val NEW_MINI_MICRO_NANO_SIM_PATTERN = Pattern.compile(".*(Mini|Micro|Nano) SIM.*")

        private const val SCAN_TIMEOUT_MILLIS = 5_000L
    }
}
