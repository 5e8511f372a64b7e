/*
 * Names the eSIM states, and @Keep stops shrinking from renaming the constants.
 */
package de.talvovio.meincongstar.core.network.mars.esim

import androidx.annotation.Keep

@Keep
enum class ESimStatus {
    ALLOCATED,
    READY_FOR_ACTIVATION,
    READY_FOR_ACTIVATIONMNPIN,
    PENDING,
    ACTIVE,
    DELETED,
    ERROR,
    TEMPORARY_ERROR,
    UNKNOWN,
}
