/*
 * Abstract base with one nullable binding field, null until assigned, read and written directly
 * from Java.
 */
package obfuscated

abstract class ActionBinding {
    @JvmField
    var binding: AutofillContent? = null
}
