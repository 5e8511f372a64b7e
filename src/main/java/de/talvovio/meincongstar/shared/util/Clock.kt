/*
 * An injectable threetenbp clock that reads the system wall time in the default zone, plus a
 * subclass meant to hold a fixed instant and zone. Building the first instance loads the time zone
 * data through AndroidThreeTen, and a process-wide flag stops later instances from loading it
 * again. Each instance reads its zone once, when it is built, and keeps it.
 */
package de.talvovio.meincongstar.shared.util

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import de.talvovio.meincongstar.injection.ApplicationScope
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

@Singleton
@ApplicationScope
open class Clock @Inject constructor(app: Application) : org.threeten.bp.Clock() {
  init {
    // compareAndSet lets only the first instance built in the process call init, even when two are
    // built at once.
    if (initialized.compareAndSet(false, true)) {
      try {
        AndroidThreeTen.init(app)
      } catch (ignore: IllegalStateException) {
      }
    }
  }

  // Read only after the time zone data has been initialized above
  private var zone: ZoneId = ZoneId.systemDefault()

  override fun getZone() = zone

  override fun instant(): Instant {
    // The instant is built from millis(), so a subclass that overrides millis also changes the
    // result of instant().
    return Instant.ofEpochMilli(this.millis())
  }

  override fun millis(): Long {
    return System.currentTimeMillis()
  }

  /**
   * A plain Long accessor that passes through to millis().
   */
  fun currentTimeMillis(): Long = millis()

  /**
   * The result is a plain threetenbp system clock, not an instance of this class.
   */
  override fun withZone(zone: ZoneId): org.threeten.bp.Clock = org.threeten.bp.Clock.system(zone)

  /**
   * Two clocks are equal when their zones are equal, and the time they read plays no part.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is Clock) {
      zone == other.zone
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return this.zone.hashCode() + 1
  }

  override fun toString(): String {
    return "SystemClock[" + this.zone + "]"
  }

  class FixedClock protected constructor() : Clock(null!!) {
    private lateinit var instant: Instant
    private lateinit var zone2: ZoneId

    override fun getZone(): ZoneId {
      return zone2
    }

    override fun instant(): Instant {
      return instant
    }

    override fun millis(): Long {
      return instant.toEpochMilli()
    }

    /**
     * The returned clock keeps this instant and uses the new zone.
     */
    override fun withZone(zone: ZoneId): org.threeten.bp.Clock = org.threeten.bp.Clock.fixed(instant, zone)

    override fun equals(other: Any?): Boolean {
      if (other is FixedClock) {
        return instant == other.instant && zone2 == other.zone2
      }
      return false
    }

    override fun hashCode(): Int {
      return instant.hashCode() xor zone2.hashCode()
    }

    override fun toString(): String {
      return "FixedClock[" + instant + "," + zone2 + "]"
    }
  }

  companion object {
    private val initialized = AtomicBoolean(false)
  }
}
