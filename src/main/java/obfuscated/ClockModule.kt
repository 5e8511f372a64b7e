package obfuscated

import java.time.Clock

/**
 * Provides the clock that time-dependent parts read "now" from: the system clock in the device's
 * time zone.
 */
class ClockModule {

    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
