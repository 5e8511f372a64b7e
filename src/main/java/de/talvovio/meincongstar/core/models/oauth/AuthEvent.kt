/*
 * Authentication events kept in AuthModel.authState, where Idle is the start value; ShowLogin
 * carries a stack-clearing flag and StartReauthentication carries a string resource id.
 */
package de.talvovio.meincongstar.core.models.oauth

import androidx.annotation.StringRes

sealed class AuthEvent {
    object Logout : AuthEvent()
    object Idle : AuthEvent()
    data class ShowLogin(val clearStack: Boolean) : AuthEvent()
    data class StartReauthentication(@StringRes val infoText: Int) : AuthEvent()
}
