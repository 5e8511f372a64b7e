// Stand-in for the PowerPermission library's result types (com.qifan.powerpermission, served by no
// registry). Own code written from the app's calls.
package com.qifan.powerpermission.data

enum class GrantResult {
    GRANTED,
    RATIONAL,
    PERMANENTLY_DENIED,
}

data class PermissionData(val permission: String, val grantResult: GrantResult)

data class PermissionResult(
    val grantedList: List<PermissionData>,
    val deniedList: List<PermissionData>,
)

fun PermissionResult.hasAllGranted(): Boolean = deniedList.isEmpty()

fun PermissionResult.hasRational(): Boolean = deniedList.any { it.grantResult == GrantResult.RATIONAL }

fun PermissionResult.hasPermanentDenied(): Boolean = deniedList.any { it.grantResult == GrantResult.PERMANENTLY_DENIED }

/** Settings of a PowerPermission instance; enableLog writes each result to the log. */
data class Configuration(val enableLog: Boolean = false)
