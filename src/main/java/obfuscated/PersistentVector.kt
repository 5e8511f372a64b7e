package obfuscated

/**
 * Persistent vector backed by a 32-way trie with a separate tail buffer.
 */
class PersistentVector<E>(
  val root: Array<Any?>?,
  val tail: Array<Any?>,

  override val size: Int,

  // bit shift of the root level; every trie level takes 5 bits of the index
  val shift: Int
) : AbstractPersistentList<E>() {
  // points to the next index, out of trie coverage, aligned on chunk size
  private inline val base get() = size - 1 and 0x1f.inv()

  /**
   * base example: with size 40, (39 and 0x1f.inv()) is 32, so indices 32..39 live in the tail.
   */
  init {
    // Any size up to 32 fits in the tail alone, so this class always needs a trie.
    require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
  }

  @Suppress("UNCHECKED_CAST")
  override operator fun get(index: Int): E {
    IndexChecks.checkElementIndex(index, size)

    var buffer: Array<Any?>
    if (base <= index) {
      buffer = tail
    } else {
      // Any index below base lies in the trie, so root is set here.
      buffer = root!!
      var level = shift
      // Each level consumes 5 index bits, from shift down to 5; the leaf then uses the low 5 bits.
      while (level > 0) {
        buffer = buffer[MsisdnUtils.indexSegment(index, level)] as Array<Any?>
        level -= 5
      }
    }

    return buffer[index and 0x1f] as E
  }

  override fun listIterator(index: Int): ListIterator<E> {
    IndexChecks.checkPositionIndex(index, size)

    // shift / 5 + 1 is the trie height: a shift of 5 means two levels.
    return PersistentVectorIterator(index, size, shift / 5 + 1, root!!, tail)
  }
}
