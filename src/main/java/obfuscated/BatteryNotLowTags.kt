/*
 * Holds one log tag, built once by WorkLogger.tagWithPrefix from "BatteryNotLowTracker".
 */
package obfuscated

object BatteryNotLowTags {
    public final val TAG: kotlin.String = WorkLogger.tagWithPrefix("BatteryNotLowTracker")
}
