package obfuscated

import javax.inject.Inject

/**
 * Injected into ScanPrepaidActivationCardScreen, which builds the scanner's ImageAnalysis use case
 * in its scope (keep only the latest frame). It carries no state of its own.
 */
class ImageAnalysisProvider @Inject constructor()
