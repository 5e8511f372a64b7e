/*
 * Declares how resolved items are gathered for a JavaResolutionContext, keyed either by a
 * ResolveResult or by a ResolutionScope. Some methods return a fresh ArrayList, while others fill
 * a list or ListBuilder the caller passes in, optionally narrowed by a NameWrapper. decorate maps
 * a single ResolvedItem to another. The companion keeps one shared empty holder.
 */
package obfuscated

import kotlin.collections.builders.ListBuilder

interface ItemCollector {

    fun clearAll(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult,
        types: ArrayList<JClassifierPublic>
    )

    fun collectInto(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult,
        variant: NameWrapper,
        result: ArrayList<ResolvedItem>
    )

    fun collectItems(
        resolutionContext: JavaResolutionContext,
        scope: ResolutionScope
    ): ArrayList<ResolvedItem>

    fun collectTo(
        resolutionContext: JavaResolutionContext,
        scope: ResolutionScope,
        variant: NameWrapper,
        result: ArrayList<ResolvedItem>
    )

    fun decorate(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult,
        item: ResolvedItem
    ): ResolvedItem

    fun fillBuilder(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult,
        variant: NameWrapper,
        builder: ListBuilder<ResolvedItem>
    )

    fun getList(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult,
    ): ArrayList<ResolvedItem>


    fun listFor(
        resolutionContext: JavaResolutionContext,
        variantRequest: ResolveResult
    ): ArrayList<ResolvedItem>

    companion object {
        // Created once with the companion and shared by every user; it wraps an empty list.
        val EMPTY_HOLDER = ValueHolder(emptyList<Any>())
    }
}
