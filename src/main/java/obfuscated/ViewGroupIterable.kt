package obfuscated

import android.view.View
import android.view.ViewGroup

/**
 * A [TypedIterable] over a [ViewGroup], backed by a [ViewGroupIterator].
 */
class ViewGroupIterable(private val viewGroup: ViewGroup) : TypedIterable<View> {

  /**
   * Returns a new iterator each call, so the view group can be walked repeatedly.
   */
  override fun iterator(): Iterator<View> = ViewGroupIterator(viewGroup)

}
