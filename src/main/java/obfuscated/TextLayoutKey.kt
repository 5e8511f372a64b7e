/*
 * Wraps an e value so that two wrappers compare by a chosen set of its fields. equals checks
 * reference identity first and then each field in turn, returning at the first mismatch. hashCode
 * folds in those fields and the span style's attributes, multiplying by 31 at each step.
 */
package obfuscated

import androidx.compose.ui.text.e

class TextLayoutKey(
    val input: e,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TextLayoutKey) {
            return false
        }

        if (input.a != other.input.a) {
            return false
        }

        // The b values are compared with b.c, not equals.
        if (!input.b.c(other.input.b)) {
            return false
        }

        if (input.c != other.input.c) {
            return false
        }

        if (input.d != other.input.d) {
            return false
        }

        if (input.e != other.input.e) {
            return false
        }

        // The f values are compared through u85.a.
        if (!u85.a(input.f, other.input.f)) {
            return false
        }

        if (input.g != other.input.g) {
            return false
        }

        // The h and i values must be the same instances: equal but distinct objects make the keys
        // unequal.
        if (input.h !== other.input.h) {
            return false
        }

        if (input.i !== other.input.i) {
            return false
        }

        // The j values are never compared directly; only their rj0.h and rj0.g results must match.
        if (rj0.h(input.j) != rj0.h(other.input.j)) {
            return false
        }

        return rj0.g(input.j) == rj0.g(other.input.j)
    }

    override fun hashCode(): Int {
        val style = input.b
        val spanStyle = style.a_4
        // Only the layout-affecting attributes of the style take part in the hash
        var hash = h95.d(spanStyle.b) * 31
        // Each null attribute adds 0 and a set one adds its a value, so null and an a of 0 hash
        // alike.
        hash = (hash + (spanStyle.c?.a ?: 0)) * 31
        hash = (hash + (spanStyle.d?.a ?: 0)) * 31
        hash = (hash + (spanStyle.e?.a ?: 0)) * 31
        hash = (hash + (spanStyle.f?.hashCode() ?: 0)) * 31
        hash = (hash + (spanStyle.g?.hashCode() ?: 0)) * 31
        hash = (h95.d(spanStyle.h) + hash) * 31
        // The float is hashed by its raw bits.
        hash = (hash + (spanStyle.i?.a?.toBits() ?: 0)) * 31
        hash = (hash + (spanStyle.j?.hashCode() ?: 0)) * 31
        hash = (hash + (spanStyle.k?.let { it.a.hashCode() } ?: 0)) * 31
        hash = li.e(spanStyle.l, hash, 31)
        hash = (hash + (spanStyle.o?.hashCode() ?: 0)) * 31
        hash = (style.b.hashCode() + hash) * 31
        hash = (hash + (style.c?.hashCode() ?: 0) + input.a.hashCode() * 31) * 31
        hash = (li.f(input.c, hash, 31) + input.d) * 31
        // The values 1231 and 1237 are what Boolean.hashCode gives for true and false.
        hash = (hash + if (input.e) 1231 else 1237) * 31
        hash = (hash + input.f) * 31
        hash = (input.g.hashCode() + hash) * 31
        hash = (input.h.hashCode() + hash) * 31
        hash = (input.i.hashCode() + hash) * 31
        hash = (rj0.h(input.j) + hash) * 31
        // The last term is added without a final multiplication by 31.
        return rj0.g(input.j) + hash
    }
}
