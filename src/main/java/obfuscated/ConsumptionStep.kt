package obfuscated

import androidx.annotation.Keep

/** A step of a data pass: the volume in bytes at which the speed is stepped down. */
@Keep
data class ConsumptionStep(
    val bytes: Long = 0L,
)
