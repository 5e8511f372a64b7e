/*
 * Resolves the UserPushRepositoryProvider from the injector and emits its isMarketingPushEnabled
 * flag into the given collector, so each invocation yields exactly one Boolean.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.injection.Keys
import java.lang.reflect.Type
import obfuscated.DependencyInjector
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.JavaTypes
import obfuscated.UserPushRepositoryProvider

internal class MarketingPushEnabledCondition(
    private val injector: DependencyInjector
) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>
    ): Unit {
        // Use the registered binding if it yields an instance, otherwise let the injector create one
        val type: Type = JavaTypes.toType(UserPushRepositoryProvider::class)
        val key = Keys.keyFor(type)
        // The cast throws ClassCastException if the resolved instance is not a
        // UserPushRepositoryProvider.
        val userPushRepositoryProvider = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as UserPushRepositoryProvider
        // The flag is read at call time, so it reflects the provider's current state.
        collector.emit(userPushRepositoryProvider.isMarketingPushEnabled)
    }
}
