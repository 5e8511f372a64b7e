/*
 * A receiver bound to a declaration that passes its type and kind to AbstractReceiver and returns
 * the stored dispatch receiver parameter; toString prints the declaration as "Cxt { … }".
 */
package obfuscated

class ContextReceiver(
    val declaration: kotlin.reflect.jvm.internal.impl.descriptors.a,
    receiverType: KotlinType,
    private val dispatchReceiverParameter: NameWrapper,
    kind: ReceiverKind
) : AbstractReceiver(receiverType, kind), NamedReceiver {

    override fun getDispatchReceiverParameter(): NameWrapper? = dispatchReceiverParameter

    override fun toString(): String = "Cxt { " + declaration + " }"
}
