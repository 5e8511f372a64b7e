/*
 * Gathers coroutine-flow and view helpers with no shared state. It covers argument checks and
 * factories for shared and channel flows, a masked buffer store, an await over a collection, and
 * cleanup of listeners kept in view tags. It also compares packed float pairs, maps button
 * behaviors to a pager fallback, checks line limits and converts values to CharSequence.
 * getPoolingContainerListener and disposeContainers work together through the same view tag.
 */
package obfuscated

import android.view.View
import com.urbanairship.android.layout.model.PagerNextFallback
import com.urbanairship.android.layout.property.ButtonClickBehaviorType
import de.talvovio.ja.R
import javax.annotation.CheckForNull
import kotlinx.coroutines.channels.BufferOverflow

@InternalApi
object FlowUtils {

    val RESUME_TOKEN = StreamFileEncoder(
        5,
        "RESUME_TOKEN"
    )
    val NO_VALUE = StreamFileEncoder(
        5,
        "NO_VALUE"
    )

    fun createSharedFlow(
        replay: Int,
        extraBufferCapacity: Int,
        overflow: BufferOverflow
    ): kotlinx.coroutines.flow.d<*> {
        // Checks run in order, so a negative replay is reported before a negative
        // extraBufferCapacity; with both zero, only BufferOverflow.SUSPEND is accepted.
        if (replay < 0) {
            val s = ComposerEndHelper.concat("replay cannot be negative, but was ", replay)
            throw IllegalArgumentException(s.toString())
        }
        if (extraBufferCapacity < 0) {
            val s = ComposerEndHelper.concat("extraBufferCapacity cannot be negative, but was ", extraBufferCapacity)
            throw IllegalArgumentException(s.toString())
        }
        if (replay <= 0 && extraBufferCapacity <= 0 && overflow != BufferOverflow.SUSPEND) {
            val s = (
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " +
                    overflow
                )
            throw IllegalArgumentException(s.toString())
        }
        // Int addition can wrap: replay 1 plus extraBufferCapacity Int.MAX_VALUE sums to a
        // negative number, which is capped to Int.MAX_VALUE.
        val total = extraBufferCapacity + replay
        val bufferCapacity = if (total < 0) Int.MAX_VALUE else total
        return kotlinx.coroutines.flow.d<Any?>(replay, bufferCapacity, overflow)
    }

    /**
     * Replay is always 0. The 2 bit of defaultsMask replaces extraBufferCapacity with 0, and the 4
     * bit replaces overflow with SUSPEND; e.g. mask 6 ignores both arguments.
     */
    fun createSharedFlowWithDefaults(
        extraBufferCapacity: Int,
        overflow: BufferOverflow,
        defaultsMask: Int
    ): kotlinx.coroutines.flow.d<*> {
        return createSharedFlow(
            0,
            if (defaultsMask and 2 != 0) 0 else extraBufferCapacity,
            if (defaultsMask and 4 != 0) BufferOverflow.SUSPEND else overflow
        )
    }

    fun setBufferSlot(
        buffer: Array<Any?>,
        index: Long,
        value: Any?
    ) {
        // The bitmask matches a modulo only when buffer.size is a power of two: size 8 and index
        // 10 store at slot 2.
        buffer[index.toInt() and (buffer.size - 1)] = value
    }

    /**
     * An empty collection returns an empty list at once without awaiting anything; otherwise every
     * element is treated as an Awaitable and all are awaited together.
     */
    suspend fun mergeCollection(collection: Collection<*>): Any? {
        if (collection.isEmpty()) {
            return emptyList<Any>()
        }
        return AwaitAll((collection as Collection<Awaitable<*>>).toTypedArray()).await()
    }

    /**
     * Releases the listeners of each view yielded from androidx.core.view.b.a(view).a, last to
     * first. getPoolingContainerListener attaches a new empty holder to any view that has none, so
     * every visited view ends up with a holder tag.
     */
    fun disposeContainers(view: View) {
        val iterator = FlowFactory.iteratorOf(
            androidx.core.view.b.a(view).a
        )
        while (iterator.hasNext()) {
            val listeners = getPoolingContainerListener(iterator.next() as View).listeners
            for (index in ListUtils.lastIndex(listeners) downTo 0) {
                listeners[index].release()
            }
        }
    }

    /**
     * Each Long holds a float in its upper 32 bits and a flag in its lower 32 bits, where any
     * nonzero lower half counts as set. A set flag sorts first, so flags 1 and 0 give -1. With
     * equal flags, the sign of the float difference decides: 2.0 vs 1.5 gives 1, and a NaN
     * difference becomes 0.
     */
    fun compareFloatPairs(
        first: Long,
        second: Long
    ): Int {
        val firstFlag: Int = if ((first and 4294967295L).toInt() != 0) 1 else 0
        if (firstFlag != (if ((4294967295L and second).toInt() != 0) 1 else 0)) {
            return if (firstFlag != 0) -1 else 1
        } else {
            return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())).toInt()
        }
    }

    fun buildChannelFlow(
        source: ValueSource,
        context: kotlin.coroutines.CoroutineContext,
        capacity: Int,
        overflow: BufferOverflow
    ): Flow {
        // The source is returned unwrapped, and context unused, only when capacity is 0 or -3 and
        // overflow is SUSPEND; any other combination wraps it in a BufferedChannelFlow.
        return if (capacity != 0 && capacity != -3 || overflow != BufferOverflow.SUSPEND) BufferedChannelFlow(
            capacity,
            context,
            overflow,
            source
        ) else source
    }

    /**
     * Takes the first list element found in pagerAdvanceBehaviors, and each element checked must
     * be a ButtonClickBehaviorType or the cast throws. Ordinal 3 maps to DISMISS and 4 to FIRST;
     * any other match, or no match, gives NONE.
     */
    fun toPagerNextFallback(list: List<*>): PagerNextFallback {
        val allBehaviors = ButtonClickBehaviors.allBehaviors
        val behavior = list.firstOrNull {
            (it as ButtonClickBehaviorType) in ButtonClickBehaviors.pagerAdvanceBehaviors
        } as ButtonClickBehaviorType?
        var fallback = PagerNextFallback.NONE
        if (behavior != null) {
            when (behavior.ordinal) {
                3 -> fallback = PagerNextFallback.DISMISS
                4 -> fallback = PagerNextFallback.FIRST
            }
        }
        return fallback
    }

    /**
     * Creates and stores a holder the first time a view is asked, so later calls for that view
     * return the same holder.
     */
    fun getPoolingContainerListener(view: View): ListenerHolder {
        var tag = view.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
        if (tag == null) {
            tag = ListenerHolder()
            view.setTag(R.id.pooling_container_listener_holder_tag, tag)
        }
        return tag
    }

    fun checkLineLimits(
        minLines: Int,
        maxLines: Int
    ) {
        // Zero or negative values fail first, e.g. 0 and 5; then 3 and 2 fail because minLines
        // exceeds maxLines, while 2 and 2 pass.
        if (minLines <= 0 || maxLines <= 0) {
            val s = Strings.buildMessage("both minLines ", minLines, " and maxLines ", maxLines, " must be greater than zero")
            throw IllegalArgumentException(s.toString())
        }
        if (minLines > maxLines) {
            val s = Strings.buildShortMessage("minLines ", minLines, " must be less than or equal to maxLines ", maxLines)
            throw IllegalArgumentException(s.toString())
        }
    }

    fun toCharSequence(@CheckForNull value: Any?): CharSequence {
        // A null value fails at !! with a NullPointerException; a CharSequence comes back as the
        // same object, and anything else as its toString().
        val present = value!!
        return if (present is CharSequence) present else present.toString()
    }
}
