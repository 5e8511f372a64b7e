/*
 * Holds two separate message queues per instance, one for inbound and one for outbound messages.
 */
package obfuscated

class QueuePair {
        val inbox: MessageQueue = MessageQueue()
        val outbox: MessageQueue = MessageQueue()
}
