package de.talvovio.meincongstar.shared.util

import android.content.Intent

/**
 * Helpers for handing an incoming intent's content on to the next screen.
 */
object Intents {

    /**
     * A full copy of [intent]: action, data, type, categories, component, flags and extras.
     */
    @JvmStatic
    fun copy(intent: Intent): Intent = Intent(intent)

    /**
     * A new intent that carries the action, data and extras of [intent], without its component
     * and flags, so the caller can aim it at another screen.
     */
    @JvmStatic
    fun createIntentFrom(intent: Intent): Intent {
        val result = Intent(intent.action)
        intent.data?.let { result.data = it }
        intent.extras?.let { result.putExtras(it) }
        return result
    }
}
