package obfuscated

import android.graphics.Matrix
import android.view.View
import android.view.ViewParent

/**
 * Writes into a float array the matrix that maps coordinates in a view to coordinates in its window.
 */
class CoordinateMapper : MatrixTransformer {
  /**
   * Reused on every call instead of allocating, so calls must not overlap.
   */
  val matrix = Matrix()
  val location = IntArray(2)

  override fun transformMatrix(view: View, values: FloatArray) {
    val matrix = matrix
    matrix.reset()
    view.transformMatrixToGlobal(matrix)
    // Walk up to the topmost view of the hierarchy
    var rootView = view
    var parent: ViewParent? = rootView.parent
    // Stops at the first parent that is not a View, the top of the view hierarchy.
    while (parent is View) {
      rootView = parent
      parent = rootView.parent
    }
    rootView.getLocationOnScreen(location)
    val offsetX = location[0]
    val offsetY = location[1]
    rootView.getLocationInWindow(location)
    // Shifts from screen to window coordinates. With the root at (0,100) on screen and (0,0) in
    // the window, this translates by (0,-100).
    matrix.postTranslate((location[0] - offsetX).toFloat(), (location[1] - offsetY).toFloat())
    matrix.writeTo(values)
  }
}
