/*
 * Backs a BaseResource with a Visibility and forwards its visibility, label and normalized form to
 * that delegate.
 */
package obfuscated

abstract class ForwardingHandle(
    private val delegate: Visibility,
) : BaseResource() {
    override fun delegateVisibility(): Visibility = delegate

    override fun displayLabel(): String = delegate.displayName

    override fun normalized(): BaseResource = Resources2.toBaseResource(delegate.normalize())
}
