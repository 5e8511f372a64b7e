package de.talvovio.meincongstar.shared.util

import android.app.Application
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import javax.inject.Inject

/**
 * Hands out the Smart Lock credentials client (Play services' Credentials API) for the app.
 */
class SmartLockCredentialsClientProvider @Inject constructor(private val application: Application) {

    fun getCredentialsClient(): CredentialsClient = Credentials.getClient(application)
}
