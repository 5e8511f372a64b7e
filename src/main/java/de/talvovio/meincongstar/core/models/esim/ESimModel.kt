/*
 * Checks whether this device can start eSIM activation and loads a contract's eSIM details from
 * the backend. The init block fixes the activation intent and the eUICC flag once.
 * canStartEsimActivation combines them with a package query on each call, and that answer is sent
 * with the eSIM request. getESimForContract maps the DTO into ESimInfo and keeps lastResult in
 * step with the latest outcome.
 */
package de.talvovio.meincongstar.core.models.esim

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.euicc.EuiccManager
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.core.network.mars.esim.ESimDto
import de.talvovio.meincongstar.core.network.mars.esim.ESimStatus
import kotlinx.coroutines.withContext
import obfuscated.ESimInfo
import javax.inject.Inject
import obfuscated.CoroutineDispatchers
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ESimModel @Inject constructor(
    private val application: Application,
    private val protectedServices: MarsApiDelegate,
    private val authModel: AuthModel,
    private val wipeDataModel: WipeDataModel,
) {

    /**
     * The same intent instance is queried for handling activities on every check.
     */
    val activationIntent: Intent
    /**
     * This is read only once at construction, so a later change of eUICC state is not seen while
     * this singleton lives.
     */
    private val euiccEnabled: Boolean

    /**
     * Holds the activation string of the last successful lookup that reported eSIM support, e.g.
     * smdpAddress S and activationCode A give "1$S$A". It is null when the eSIM is unsupported or
     * after a failed call.
     */
    var lastResult: String? = null

    /** Whether this device can download an eSIM profile (see canStartEsimActivation). */
    val status: Boolean
        get() = canStartEsimActivation()


    private fun ESimDto?.mapDtoToModel(): ESimInfo {
        return if (this == null) {
            throw IllegalArgumentException("ESimDto must not be null")
        } else {
            val eSimStatus = try {
                // valueOf needs an exact constant name, so any other backend text, including text
                // in a different case, falls to UNKNOWN.
                ESimStatus.valueOf(status)
            } catch (e: IllegalArgumentException) {
                ESimStatus.UNKNOWN
            }

            ESimInfo(
                eSimStatus,
                statusDescription,
                eSIMSupported,
                activationCode,
                smdpAddress,
                cscUrl,
                title,
                subTitle,
                description
            )
        }
    }

    private fun canStartEsimActivation(): Boolean {
        return application.packageManager.queryIntentActivities(activationIntent, 0).isNotEmpty() && euiccEnabled
    }

    init {
        activationIntent = Intent(EuiccManager.ACTION_START_EUICC_ACTIVATION)

        // EuiccManager exists only from API 28 (P), so older devices count as disabled.
        euiccEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val euiccManager =
                application.getSystemService(Context.EUICC_SERVICE) as EuiccManager
            euiccManager.isEnabled
        } else {
            false
        }
    }

    suspend fun getESimForContract(contractId: String): ESimInfo {
        // The customer id is read on the caller's dispatcher, before the switch to IO.
        val customerId = authModel.systemDataStore.getCustomerId()
        return withContext(CoroutineDispatchers.io) {
            try {
                protectedServices.getEsim(
                    customerId,
                    contractId,
                    canStartEsimActivation()
                ).mapDtoToModel().copy(contractIdentifier = contractId).also {
                    lastResult = if (it.eSimSupported) "1\$${it.smdpAddress}\$${it.activationCode}" else null
                }
            } catch (e: Exception) {
                lastResult = null
                throw e
            }
        }
    }


}
