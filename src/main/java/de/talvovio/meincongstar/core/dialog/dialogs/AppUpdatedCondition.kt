/*
 * Decides whether the app-update dialog should show by comparing the version stored in
 * SystemDataStore with the running versionCode from AppConfig. Both dependencies are resolved from
 * the injector first. The stored value is then brought up to the current version where needed.
 * Only an upgrade from a nonzero older version force-activates the AIRSHIP_APP_UPDATE dialog and
 * emits true. A first run, or an equal stored version, emits false.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.dialog.DialogName
import de.talvovio.meincongstar.core.dialog.DialogRepository
import java.lang.reflect.Type
import obfuscated.DependencyInjector
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.JavaTypes
import obfuscated.AppConfig
import obfuscated.AppLogger

internal class AppUpdatedCondition(
    private val injector: DependencyInjector
) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>
    ): Unit {
        // Use the registered binding if it yields an instance, otherwise let the injector create one
        val systemDataStoreType: Type = JavaTypes.toType(SystemDataStore::class)
        val systemDataStoreKey = Keys.keyFor(systemDataStoreType)
        val systemDataStore = (injector.providers[systemDataStoreKey]?.get()
            ?: injector.resolve(systemDataStoreType, systemDataStoreKey)) as SystemDataStore

        val dialogRepositoryType: Type = JavaTypes.toType(DialogRepository::class)
        val dialogRepositoryKey = Keys.keyFor(dialogRepositoryType)
        val dialogRepository = (injector.providers[dialogRepositoryKey]?.get()
            ?: injector.resolve(dialogRepositoryType, dialogRepositoryKey)) as DialogRepository

        val appVersion = systemDataStore.appVersion
        var shouldShow: Boolean = false
        // Zero means no version has been stored yet. The current versionCode is recorded without
        // showing the dialog.
        if (appVersion.value == 0) {
            AppLogger.log("AIRSHIP UPDATE: appVersion reads 0")
            appVersion.value = AppConfig.get().versionCode
        } else if (appVersion.value < AppConfig.get().versionCode) {
            AppLogger.log("AIRSHIP UPDATE: appVersion reads " + appVersion.value)
            AppLogger.log("AIRSHIP UPDATE: getAppConfig().versionCode reads " + AppConfig.get().versionCode)
            // Example: stored 41, current 42, so 42 is stored, the dialog is activated, and true
            // is emitted. The next call then reads 42 and emits false.
            appVersion.value = AppConfig.get().versionCode
            dialogRepository.forceActivateDialog(DialogName.AIRSHIP_APP_UPDATE)
            shouldShow = true
        }
        // A stored version above the current one is left unchanged and yields false.
        collector.emit(shouldShow)
    }
}
