/*
 * Static helpers that change a 4x4 OpenGL matrix in place about the texture center (0.5, 0.5).
 */
package obfuscated;

import android.opengl.Matrix;

public final class TextureMatrix {
    private TextureMatrix() {
    }

    public static void rotateAround(float[] fArr, float f) {
        // Translating, rotating and translating back turns the matrix about the center instead of
        // the origin; f is in degrees about the z axis.
        Matrix.translateM(fArr, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(fArr, 0, f, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(fArr, 0, -0.5f, -0.5f, 0.0f);
    }

    public static void flipVertical(float[] fArr) {
        // Mirrors y about 0.5, so 0 maps to 1 and 0.25 maps to 0.75.
        Matrix.translateM(fArr, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(fArr, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(fArr, 0, -0.0f, -0.5f, 0.0f);
    }
}
