// Stand-in for the PowerPermission library's rationale hook (served by no registry). Own code:
// called with the permissions that need an explanation before they are asked for again.
package com.qifan.powerpermission.rationale

fun interface RationaleDelegate {
    fun displayRationale(vararg permissions: String, onAccept: () -> Unit)
}
