/*
 * Holds standard illuminant white points as CIE xy chromaticity coordinates, plus a reference
 * white given as an XYZ triple whose second component is 1.
 */
package obfuscated

public object Illuminants {
    public final val ILLUMINANT_C: ChromaticityCoordinates = ChromaticityCoordinates(0.31006f, 0.31616f)
    public final val ILLUMINANT_D50: ChromaticityCoordinates = ChromaticityCoordinates(0.34567f, 0.3585f)
    public final val ILLUMINANT_D55: ChromaticityCoordinates = ChromaticityCoordinates(0.33242f, 0.34743f)
    public final val ILLUMINANT_D65: ChromaticityCoordinates = ChromaticityCoordinates(0.31271f, 0.32902f)
    public final val REFERENCE_WHITE_XYZ: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)
}
