package de.talvovio.meincongstar.core.network.mars.contracts

import obfuscated.ContractLink

/**
 * Translates a [ContractLinksDto.LinkDto] into the app's [ContractLink] model.
 */
fun ContractLinksDto.LinkDto?.toLinkModel(): ContractLink? = if (this != null) {
    ContractLink(
        this.url,
        this.requiresWebtoken,
    )
} else {
    // A null receiver maps to null rather than to a link with empty values.
    null
}
