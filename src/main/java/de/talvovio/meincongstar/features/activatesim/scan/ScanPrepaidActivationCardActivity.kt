/*
 * Runs a camera screen that scans a prepaid activation card and returns the recognised MSISDN and
 * PUK to the caller as an activity result. onCreate binds the layout, creates the view model and
 * observes its scanResult. The frame callback the view model builds is attached to the camera in
 * onResume and detached, with the camera stopped, in onPause. When both values of a result are
 * non-null, the activity vibrates, sets RESULT_OK and finishes; a back press records a cancel
 * event.
 */
package de.talvovio.meincongstar.features.activatesim.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.annotation.KeepName

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ScanActivationCardBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.customviews.camera.CameraView

import java.util.UUID

import timber.log.Timber

@KeepName
class ScanPrepaidActivationCardActivity : BaseActivity(), ActivityCompat.OnRequestPermissionsResultCallback {
    override fun isAuthRequired(): Boolean = false

    private lateinit var scanningCallback: CameraView.Callback

    private lateinit var viewModel: ScanPrepaidActivationCardViewModel

    private lateinit var binding: ScanActivationCardBinding

    /**
     * Records the completion event and vibrates for 100 ms before finishing, so the caller
     * receives both values under the extras keys "MSISDN" and "PUK".
     */
    private fun returnResult(msisdn: String, puk: String) {
        trackEvent(TrackedEvents.cardScanningCompleted)

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26 (O), so older devices fall back to the
        // duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }

        val returnIntent = Intent()
        returnIntent.putExtra("MSISDN", msisdn)
        returnIntent.putExtra("PUK", puk)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    companion object

    private fun configureCamera() {
        binding.cameraView.addCallback(scanningCallback)
        binding.cameraView.autoFocus = true
        binding.cameraView.focusDepth = 0f
        binding.cameraView.scanning = true
        binding.cameraView.recreateCamera()
    }

    override fun onBackPressed() {
        trackEvent(TrackedEvents.cardScanningCancelled)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        binding = DataBindingUtil.setContentView<ScanActivationCardBinding>(this, R.layout.activity_scan_activation_card)

        // A new random key on every onCreate means the provider never finds a stored instance, so
        // a recreated activity gets a fresh view model instead of the retained one.
        val uniqueKey = UUID.randomUUID().toString()
        viewModel = ViewModelProviders.of(this).get(uniqueKey, ScanPrepaidActivationCardViewModel::class.java)
        binding.setViewModel(viewModel)

        binding.setLifecycleOwner(this)

        viewModel.scanResult.observe(this, Observer {
            val mobilephoneNumber = it.first
            val pukNumber = it.second

            // A result with either value still null is ignored, and the activity stays open with
            // the camera still running.
            if (mobilephoneNumber != null && pukNumber != null) {
                returnResult(mobilephoneNumber, pukNumber)
            }
        })

        // This must be assigned here in onCreate, because onResume runs afterwards and
        // configureCamera reads this lateinit field.
        scanningCallback = viewModel.createFrameCallback()
    }

    override fun onPause() {
        super.onPause()
        // This removes the callback that configureCamera adds in onResume, so each pause undoes
        // the matching resume.
        binding.cameraView.removeCallback(scanningCallback)
        binding.cameraView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        configureCamera()
    }
}
