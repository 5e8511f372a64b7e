/*
 * Checks whether the app may post notifications and runs runtime permission requests through
 * PowerPermission, mapping each outcome to one of three callbacks. The singleton initialises the
 * library with a default Configuration when it is created. The static askPermissions initialises
 * it again itself, so it does not need an instance to exist first.
 */
package de.talvovio.meincongstar.core.util

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.qifan.powerpermission.PowerPermission
import com.qifan.powerpermission.data.Configuration
import com.qifan.powerpermission.data.GrantResult
import com.qifan.powerpermission.data.PermissionResult
import com.qifan.powerpermission.data.hasAllGranted
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton

/**
 * Wrapper around the permission library that centralises its configuration
 * and checks permission state.
 */
@RetainedMarker
@Singleton
class PermissionHelper @Inject constructor(
    val context: Context
) {

    init {
        PowerPermission.init(Configuration())
    }

    /**
     * Returns whether notifications can be shown regardless of API level.
     */
    fun hasNotificationPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 (TIRAMISU), posting notifications is a runtime permission, so its granted
        // state is read directly.
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PermissionChecker.PERMISSION_GRANTED
    } else {
        // Below API 33 there is no such permission, so the app-level notification switch in system
        // settings decides.
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    companion object {

        /**
         * Requests the given permissions from [activity] and invokes the
         * corresponding callback depending on the result.
         */
        fun askPermissions(
            permissions: Array<String>,
            requestCode: Int,
            activity: AppCompatActivity,
            onAllGranted: () -> Unit,
            onDeniedShowRationale: () -> Unit,
            onPermanentlyDenied: () -> Unit,
        ) {
            val onResult: (PermissionResult) -> Unit = { result ->
                if (result.hasAllGranted()) {
                    onAllGranted()
                } else {
                    // The rationale case wins: if one denied permission is RATIONAL and another is
                    // PERMANENTLY_DENIED, only onDeniedShowRationale runs. If no denied entry
                    // matches either result, no callback is invoked at all.
                    if (result.deniedList.any { it.grantResult == GrantResult.RATIONAL }) {
                        onDeniedShowRationale()
                    } else if (result.deniedList.any { it.grantResult == GrantResult.PERMANENTLY_DENIED }) {
                        onPermanentlyDenied()
                    }
                }
            }
            // The request is made on the instance that init returns. No rationale delegate is
            // passed, so showing a rationale is left to onDeniedShowRationale.
            PowerPermission.init(Configuration())
                .requestPermissions(
                    activity,
                    *permissions,
                    requestCode = requestCode,
                    rationaleDelegate = null,
                    callback = onResult
                )
        }
    }
}
