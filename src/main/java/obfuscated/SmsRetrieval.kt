package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The SMS Retriever dependency of the screens that read a confirmation code from an SMS. The
 * validation screen only requires that it is injected before it starts the retriever
 * (`SmsRetriever.getClient(activity).startSmsRetriever()`) and registers its [SmsCodeReceiver].
 */
@Singleton
class SmsRetrieval @Inject constructor()
