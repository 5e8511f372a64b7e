/*
 * Exposes a Boolean field's inverse as LiveData, derived through map.
 */
package de.talvovio.meincongstar.shared.util

import androidx.lifecycle.LiveData

fun BindableField<Boolean>.negate(): LiveData<Boolean> = this.map { !it }
