/*
 * Handles the SIM card booking deep link, flagging the arguments as opened by deeplink instead of
 * copying query parameters.
 */
package obfuscated

import android.net.Uri
import android.os.Bundle

class BookSimCardDeeplinkHandler :
  DeepLinkParser("/contract/sim_card_overview_list/book_sim_card", "contract") {

  override fun copyQueryParams(uri: Uri, args: Bundle) {
    args.putBoolean("opened by deeplink", true)
  }

}
