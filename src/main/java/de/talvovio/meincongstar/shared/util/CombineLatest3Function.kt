/*
 * Adapts a three-argument combine function into one taking a list, reading indices 0 to 2.
 */
package de.talvovio.meincongstar.shared.util

private class CombineLatest3Function(val combine: (Any?, Any?, Any?) -> Any?) : (List<Any?>) -> Any? {
  override fun invoke(values: List<Any?>) = combine(values[0], values[1], values[2])
}
