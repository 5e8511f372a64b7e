package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The push service's in-app automation as the push manager holds it; the manager reaches
 * Airship's InAppAutomation itself, so nothing is called on this holder.
 */
@Singleton
class InAppAutomationWrapper @Inject constructor()
