package obfuscated

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardActivity

/**
 * Opens the activation card scanner ([ScanPrepaidActivationCardActivity]); its result is the
 * scanned MSISDN and PUK, or null when the scan was cancelled.
 */
class ResultContract : ActivityResultContract<Unit, Pair<String, String>?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, ScanPrepaidActivationCardActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, String>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val msisdn = intent.getStringExtra("MSISDN") ?: return null
        val puk = intent.getStringExtra("PUK") ?: return null
        return msisdn to puk
    }
}
