package obfuscated

import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import de.talvovio.meincongstar.features.credentialmanager.CredentialManagerFacade
import javax.inject.Inject

/**
 * What CredentialStore needs to save or read credentials with the Credential Manager: the facade,
 * and the provider of the resumed activity the Credential Manager's dialogs are shown on.
 */
class CredentialManagerHelper @Inject constructor(
    val credentialManager: CredentialManagerFacade,
    val foregroundActivityProvider: ForegroundActivityProvider,
)
