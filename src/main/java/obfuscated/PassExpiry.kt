package obfuscated

import de.talvovio.meincongstar.core.network.mars.consumption.Pass
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.max

/** When the pass expires (its expiry timestamp, epoch milliseconds), in the clock's zone. */
fun expiry(pass: Pass, clock: Clock): ZonedDateTime =
    ZonedDateTime.ofInstant(Instant.ofEpochMilli(pass.expiryTimestamp), ZoneId.of(clock.zone.id))

/** Whole seconds from the clock's now until the pass expires; 0 once it has expired. */
fun remainingSeconds(pass: Pass, clock: Clock): Long =
    max(0L, (pass.expiryTimestamp - clock.millis()) / 1000L)
