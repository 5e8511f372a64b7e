/*
 * Exposes ValueDefaults.value through a companion property that is read again on every access.
 */
package obfuscated

@Immutable
class ValueHolder {
  companion object Companion {
    val defaultValue: Int
      get() {
        return ValueDefaults.value
      }
  }
}
