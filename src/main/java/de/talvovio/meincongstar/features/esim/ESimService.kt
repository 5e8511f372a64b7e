package de.talvovio.meincongstar.features.esim

import android.app.Service
import android.content.Intent
import android.os.IBinder
import de.talvovio.meincongstar.core.models.esim.ESimModel
import obfuscated.CarrierProvisioningStub
import obfuscated.DependencyInjector
import javax.inject.Inject

/**
 * The carrier provisioning service the system's eUICC setup binds to: it answers with the
 * activation code of the eSIM that the app loaded last ([ESimModel.lastResult]).
 */
class ESimService : Service() {

    @Inject
    lateinit var eSimModel: ESimModel

    override fun onCreate() {
        super.onCreate()
        DependencyInjector.root.injectFields(this)
    }

    override fun onBind(intent: Intent?): IBinder = ProvisioningBinder()

    fun getActivationCode(): String? = eSimModel.lastResult

    inner class ProvisioningBinder : CarrierProvisioningStub() {
        val service: ESimService
            get() = this@ESimService
    }
}
