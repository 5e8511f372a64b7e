package de.talvovio.meincongstar.shared.util

private class CombineLatest3Function(val combine: (Any?, Any?, Any?) -> Any?) : (List<Any?>) -> Any? {
  /**
   * The list needs at least three entries, or indexing throws.
   */
  override fun invoke(p1: List<Any?>) = combine(p1[0], p1[1], p1[2])
}
