package obfuscated

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics property carrying the link click callback of an HTML text, so accessibility services
 * and tests can trigger a link (index of the link, its target).
 */
val LinkActionKey = SemanticsPropertyKey<(linkIndex: Int, link: String?) -> Unit>("LinkAction")

var SemanticsPropertyReceiver.linkAction by LinkActionKey
