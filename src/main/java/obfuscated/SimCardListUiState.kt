/*
 * State of the SIM card list screen: load state, cards, optional msisdn, scroll position and a
 * multi-SIM hint flag.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class SimCardListUiState(
  val state: UiState,
  val simCards: List<SimCard>,
  val msisdn: String?,
  val scrollState: ScrollPosition,
  val showMultiSimHint: Boolean
)
