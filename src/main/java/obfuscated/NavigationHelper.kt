package obfuscated

import javax.inject.Inject

/**
 * Injected into the dashboard screen as its navigation helper; the screen navigates through its
 * nav controller and calls no member of it.
 */
class NavigationHelper @Inject constructor()
