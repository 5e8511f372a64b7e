package de.talvovio.meincongstar.core.models.pushnotifications

import obfuscated.DependencyInjector
import obfuscated.TextCallback

/**
 * Events of the app that the push service may answer with an in-app message (a booking that
 * succeeded, a push opt-in, an in-app message's trigger). Each event goes to every [TextCallback]
 * the injector has built (the push service's analytics, which sends it as a custom event).
 */
object PushNotificationEvents {

    fun track(event: String) {
        DependencyInjector.root.providers.values
            .filter { it.resolvedType is Class<*> && TextCallback::class.java.isAssignableFrom(it.resolvedType as Class<*>) }
            .mapNotNull { it.get() as TextCallback? }
            .forEach { it.onText(event) }
    }

    fun sendEvent(event: String) = track(event)

    fun emit(event: String) = track(event)

    fun post(event: String) = track(event)

    fun triggerEvent(event: String) = track(event)
}
