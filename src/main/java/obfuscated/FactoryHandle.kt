/*
 * Holds an effect handle built by a factory. activate creates it with the default effect scope,
 * and dispose releases it and clears the reference.
 */
package obfuscated

class FactoryHandle(private val factory: Function1<EffectScope, EffectHandle>) : ActivationObserver {
    private var activeHandle: EffectHandle? = null

    override fun onAppear() {
        // Nothing to do here.
    }

    override fun dispose() {
        activeHandle?.release()
        activeHandle = null
    }

    override fun activate() {
        val launcher = defaultEffectScope
        activeHandle = factory(launcher)
    }
}
