/*
 * Declares one operation that applies a transform for a view to a float-array matrix.
 */
package obfuscated

import android.view.View

public interface MatrixTransformer {
    public fun transformMatrix(view: View, matrix: FloatArray)
}
