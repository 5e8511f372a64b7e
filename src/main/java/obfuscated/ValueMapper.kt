package obfuscated

/** Holds a [ValueRecord] and combines three records into one. */
interface ValueMapper {
  val value: ValueRecord
  fun setValue(value: ValueRecord)
  /**
   * Combines the current value with the start and end keyframe values into one record.
   */
  fun combine(currentValue: ValueRecord, startKeyframeValue: ValueRecord, endKeyframeValue: ValueRecord): ValueRecord
}
