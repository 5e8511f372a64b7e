/*
 * Shows a camera preview and hands the back camera's frames to the scanning view model until it
 * has read both a phone number and a PUK, then vibrates and leaves the screen. onCreateContentView
 * first clears any values the view model still holds, then observes its combined pair, creates the
 * ML Kit text and barcode clients on the view model, and binds a preview plus a latest-frame-only
 * analysis use case to the view lifecycle. The view model is the analyzer, and frames reach it on
 * one background thread. Any failure while starting the camera is logged, shown as a toast and
 * closes the screen.
 */
package de.talvovio.meincongstar.features.activatesim.scan

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.common.annotation.KeepName
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import obfuscated.AppLogger
import obfuscated.AppToast
import obfuscated.ImageAnalysisProvider
import javax.inject.Inject
import obfuscated.ScanActivationCardBinding

@KeepName
class ScanPrepaidActivationCardScreen(
    arguments: Bundle
) : BaseScreen(arguments) {

    @Inject
    private lateinit var imageAnalysisProvider: ImageAnalysisProvider

    @Inject
    private lateinit var talvovioToast: AppToast

    private lateinit var binding: ScanActivationCardBinding

    override val toolbar: Toolbar? = null

    override val title: String? = null

    override val isLoginRequired: Boolean = false

    private val viewModel by viewModels<ScanPrepaidActivationCardViewModel>(name = "scan_sim_card")

    private lateinit var imageAnalysis: ImageAnalysis

    /**
     * All frames of this analysis use case go through this single thread, so the view model
     * analyses at most one of them at a time and never on the main thread.
     */
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreateContentView(savedState: Bundle?): View {
        AppLogger.debug("onCreate")


        val binding: ScanActivationCardBinding = ScanActivationCardBinding.inflate(layoutInflater)
        this.binding = binding
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model may still hold values from an earlier scan; without this reset, a stale
        // pair would satisfy the observer below at once and the screen would close immediately.
        // The 5 second timeout still counts from the view model's creation, which this reset does
        // not touch.
        viewModel.also {
            it.isNewCard.value = null
            it.msisdnFlow.value = null
            it.pukFlow.value = null
            it.msisdnCounts.clear()
            it.pukCounts.clear()
        }

        // Fires on every change of either value. Only when both are non-null, which happens once
        // the view model's onScanComplete has set them, does the screen vibrate and return to the
        // previous screen.
        viewModel.combined.observe(viewLifecycleOwner) { (msisdn, puk) ->
            if (msisdn != null && puk != null) {
                vibrate()
                navController.navigateUp()
            }
        }
        viewModel.isLoading.set(false)
        // The clients are set before the analyzer is attached and the camera is bound, so they
        // exist before any frame can reach the view model.
        viewModel.textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        viewModel.barcodeScanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().build())

        // Only the newest frame is analysed, older ones are dropped
        imageAnalysis = imageAnalysisProvider.let {
            ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
        }

        // The view model itself is the analyzer; each frame kept by the latest-only strategy is
        // handed to it on analysisExecutor.
        imageAnalysis.setAnalyzer(analysisExecutor, viewModel)

        if (this::imageAnalysis.isInitialized) {
            try {
                // The try covers getting the future; the listener catches its own exceptions the
                // same way.
                ProcessCameraProvider.getInstance(activity).apply {
                    // Runs on the main executor once the provider future has completed, so get()
                    // below returns without blocking.
                    addListener({
                        try {
                            val cameraProvider = get()
                            // Preview and analysis are bound together in one bindToLifecycle call
                            // rather than one by one.
                            val useCaseGroup = UseCaseGroup.Builder().also { builder ->
                                builder.addUseCase(
                                    Preview.Builder()
                                        .build()
                                        .apply {
                                            setSurfaceProvider(binding.preview.surfaceProvider)
                                        })
                                if (this@ScanPrepaidActivationCardScreen::imageAnalysis.isInitialized) {
                                    builder.addUseCase(imageAnalysis)
                                }
                            }.build()
                            // The camera follows this screen's view lifecycle, not the activity's
                            // lifecycle.
                            cameraProvider.bindToLifecycle(
                                viewLifecycleOwner,
                                CameraSelector.DEFAULT_BACK_CAMERA,
                                useCaseGroup
                            )
                        } catch (e: Exception) {
                            // Failures while binding, such as no camera matching the back-camera
                            // selector, end up here on the main thread.
                            onCameraStartFailed(e)
                        }
                    }, ContextCompat.getMainExecutor(activity))
                }
            } catch (e: Exception) {
                onCameraStartFailed(e)
            }
        } else {
            throw IllegalArgumentException("ImageAnalysis must be initialized!")
        }
        return binding.root
    }

    /**
     * Both failure paths use this: it logs the exception, shows a long toast and pops this screen,
     * so the user is not left on a preview that never starts.
     */
    private fun onCameraStartFailed(e: Exception) {
        AppLogger.error(e, "Could not start scanning the prepaid activation card")
        talvovioToast.show(
            activity,
            getString(R.string.add_sim_card_starting_camera_failed),
            Toast.LENGTH_LONG
        )
        popBackStack()
    }

    private fun vibrate() {
        // VibratorManager exists from API 31 (S); older versions get the Vibrator service
        // directly.
        val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (activity.getSystemService(VibratorManager::class.java) as VibratorManager).defaultVibrator
        } else {
            @Suppress("Deprecation")
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        }
        // vibration holds either a 100 ms VibrationEffect (API 26 and up) or a plain 100 ms
        // duration. The check below uses the same SDK condition, so each cast matches the type
        // that was built.
        val vibration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE)
        } else {
            100L
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.vibrate(vibration as VibrationEffect)
        } else {
            @Suppress("Deprecation")
            manager.vibrate(vibration as Long)
        }
    }
}
