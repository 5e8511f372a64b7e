/*
 * Binds a password field's icon to a boolean LiveData: the handler built for the view and icon
 * state reacts to each value.
 */
package de.talvovio.meincongstar.features.biometrics

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import de.talvovio.meincongstar.core.ui.customviews.PasswordEditText

import obfuscated.IconState

object PasswordIconBinder {
    fun bindPasswordIcon(
        lifecycleOwner: LifecycleOwner,
        view: PasswordEditText,
        iconState: IconState,
        liveData: LiveData<Boolean>
    ) {
        val onChanged = FingerprintIconHandler.initEditTextIcon(view, iconState)
        // Observation ends when lifecycleOwner is destroyed.
        liveData.observe(lifecycleOwner, onChanged)
    }

}
