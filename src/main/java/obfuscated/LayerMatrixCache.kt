/*
 * Caches, as 16 floats, the 4x4 matrix that transform writes into an android Matrix for a given
 * owner, plus its inverse. invalidate marks both dirty; the next calculateMatrix reruns transform
 * and the next calculateInverse inverts that fresh matrix, so callers must invalidate whenever the
 * owner's transform changes.
 */
package obfuscated

import android.graphics.Matrix

class LayerMatrixCache<T>(
    @JvmField val transform: Function2<T, Matrix, Unit>
) {
    @JvmField var inverseDirty: Boolean = true
    @JvmField var inverseValid: Boolean = true
    @JvmField var inverseValues: FloatArray? = null
    @JvmField var matrix: Matrix? = null
    @JvmField var matrixDirty: Boolean = true
    @JvmField var matrixValues: FloatArray? = null
    @JvmField var previousMatrix: Matrix? = null

    fun calculateInverse(owner: T): FloatArray? {
        var values = inverseValues
        // The array starts as identity: indices 0, 5, 10 and 15 are the diagonal of the 4x4.
        if (values == null) {
            values = FloatArray(16)
            for (i in 0..15) {
                values[i] = 0.0f
            }
            values[0] = 1.0f
            values[5] = 1.0f
            values[10] = 1.0f
            values[15] = 1.0f
            inverseValues = values
        }
        if (this.inverseDirty) {
            this.inverseValid = StateFlows.invert(calculateMatrix(owner), values)
            this.inverseDirty = false
        }
        // Stays null when invert reported failure, until the next invalidate.
        if (this.inverseValid) {
            return values
        }
        return null
    }

    fun calculateMatrix(owner: T): FloatArray {
        var values = this.matrixValues
        if (values == null) {
            values = FloatArray(16)
            for (i in 0..15) {
                values[i] = 0.0f
            }
            values[0] = 1.0f
            values[5] = 1.0f
            values[10] = 1.0f
            values[15] = 1.0f
            this.matrixValues = values
        }
        if (!this.matrixDirty) {
            return values
        }
        var matrix = this.matrix
        if (matrix == null) {
            matrix = Matrix()
            this.matrix = matrix
        }
        this.transform.invoke(owner, matrix)
        val matrix2 = this.previousMatrix
        // Values are refreshed only when the new matrix differs from the previous one; the two
        // Matrix objects then swap roles, so the next run reuses the older one, if any, instead of
        // allocating.
        if (matrix2 == null || matrix != matrix2) {
            ComposeErrors.getValues(matrix, values)
            this.matrix = matrix2
            this.previousMatrix = matrix
        }
        this.matrixDirty = false
        return values
    }

    fun invalidate() {
        this.matrixDirty = true
        this.inverseDirty = true
    }
}
