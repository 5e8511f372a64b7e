package obfuscated

import javax.inject.Inject

/**
 * Handed to the web view's view model, which clears the shared WebView cache itself when the
 * screen stops or the WebView is disposed; it calls nothing on this helper.
 */
class WebViewCacheHelper @Inject constructor()
