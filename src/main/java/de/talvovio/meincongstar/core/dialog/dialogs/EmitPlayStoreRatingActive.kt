/*
 * Emits whether a play store rating dialog is currently active. It gets a DialogRepository from
 * the injector, keeps the valid dialogs that DialogRepository.onlyActive passes, and emits true if
 * any is named PLAY_STORE_RATING.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.dialog.DialogName
import de.talvovio.meincongstar.core.dialog.DialogRepository
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.DependencyInjector

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun FlowCollector<Boolean>.emitPlayStoreRatingActive(
    injector: DependencyInjector
) {
    // Use an existing binding if there is one, otherwise let the injector create the instance
    val type = typeOf<DialogRepository>().javaType
    val key = Keys.keyFor(type)
    val repository = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as DialogRepository
    // No active dialogs, or none with that name, emits false.
    val dialog = DialogRepository.onlyActive(repository.loadValidDialogs()).any {
        it.name == DialogName.PLAY_STORE_RATING
    }
    emit(dialog)
}
