package obfuscated

import javax.inject.Inject

/**
 * Injected into MessageBoardRepository, which maps the message board responses itself; the
 * repository calls no member of it.
 */
class MessageBoardMessagesMapper @Inject constructor()
