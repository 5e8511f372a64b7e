/*
 * An observable property that throws IllegalStateException in its beforeChange hook whenever the
 * options object's a_4 flag is set.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl

internal class ReadOnlyOptionsProperty(value: Any?, val settingsId: DescriptorRendererOptionsImpl) : ObservableValueProperty<Any?>(value) {
    public override fun beforeChange(property: Bounded) {
        if (this.settingsId.a_4) {
            throw IllegalStateException(
               "Cannot modify readonly DescriptorRendererOptions"
            )
         }
    }
}
