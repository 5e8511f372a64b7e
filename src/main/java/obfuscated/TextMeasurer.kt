package obfuscated

import androidx.compose.ui.text.a

interface TextMeasurer {
    /**
     * Measures the given text.
     */
    fun measureText(textLayoutSpecification: a): TextMeasurement


    /**
     * defaultSpec is one shared instance, created with the companion.
     */
    companion object {
        /**
         * Default instance.
         */
        val defaultSpec = FloatMath()
    }
}
