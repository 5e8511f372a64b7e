// Stand-in for the PowerPermission library (com.qifan.powerpermission.PowerPermission, served by no
// registry). Own code: asks Android for the permissions through the Activity Result API
// (RequestMultiplePermissions) and sorts the answers into granted, "show rationale" and
// permanently denied.
package com.qifan.powerpermission

import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.qifan.powerpermission.data.Configuration
import com.qifan.powerpermission.data.GrantResult
import com.qifan.powerpermission.data.PermissionData
import com.qifan.powerpermission.data.PermissionResult
import com.qifan.powerpermission.rationale.RationaleDelegate
import java.util.concurrent.atomic.AtomicInteger

class PowerPermission private constructor(private val configuration: Configuration) {

    fun requestPermissions(
        context: AppCompatActivity,
        vararg permissions: String,
        requestCode: Int = DEFAULT_REQUEST_CODE,
        rationaleDelegate: RationaleDelegate? = null,
        callback: (PermissionResult) -> Unit,
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            deliver(callback, PermissionResult(permissions.map { PermissionData(it, GrantResult.GRANTED) }, emptyList()))
            return
        }
        val ask = {
            launch(context, permissions, requestCode, callback)
        }
        val needRationale = missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }
        if (rationaleDelegate != null && needRationale.isNotEmpty()) {
            rationaleDelegate.displayRationale(*needRationale.toTypedArray(), onAccept = ask)
        } else {
            ask()
        }
    }

    private fun launch(
        activity: AppCompatActivity,
        permissions: Array<out String>,
        requestCode: Int,
        callback: (PermissionResult) -> Unit,
    ) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "powerpermission_${requestCode}_${keys.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { answers ->
            launcher?.unregister()
            val granted = mutableListOf<PermissionData>()
            val denied = mutableListOf<PermissionData>()
            for (permission in permissions) {
                val isGranted = answers[permission]
                    ?: (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
                when {
                    isGranted -> granted += PermissionData(permission, GrantResult.GRANTED)
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                        denied += PermissionData(permission, GrantResult.RATIONAL)
                    else -> denied += PermissionData(permission, GrantResult.PERMANENTLY_DENIED)
                }
            }
            deliver(callback, PermissionResult(granted, denied))
        }
        launcher.launch(arrayOf(*permissions))
    }

    private fun deliver(callback: (PermissionResult) -> Unit, result: PermissionResult) {
        if (configuration.enableLog) {
            Log.d("PowerPermission", result.toString())
        }
        callback(result)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0x01
        private val keys = AtomicInteger()

        @JvmStatic
        @JvmOverloads
        fun init(configuration: Configuration = Configuration()): PowerPermission = PowerPermission(configuration)
    }
}
