package de.talvovio.meincongstar.shared.ui.validation

import androidx.annotation.StringRes

import com.mobsandgeeks.saripaar.Rule

import kotlin.jvm.JvmOverloads

/**
 * Holds information about error occurred during validation.
 *
 */
class OccurredError @JvmOverloads constructor(
    var violatedRule: Rule<*>? = null,
    var message: String? = null,
    @param:StringRes var messageResId: Int = 0
)
