package de.talvovio.meincongstar.core.models.contracts

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether a web page of the selected contract is being opened with a web login, so the app waits
 * for it (set by the contract screen before it opens a contract link).
 */
class WebLoginState {
    val waitingForWebLogin = MutableStateFlow(false)
}
