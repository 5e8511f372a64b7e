/*
 * Answers AutofillContent coordinate queries for a layout node by delegating to layoutNode.v and
 * correcting the results with getRootOffset. localToWindow and localToRoot add that offset before
 * delegating, while windowToLocal adds it after; transformFrom and localBoundingBoxOf delegate
 * without it. When both sides are LayoutCoordinatesWrapper instances, localPositionOf does its own
 * integer arithmetic on packed offsets. Because getRootOffset itself calls localPositionOf, a
 * change to either one affects every conversion.
 */
package obfuscated

import androidx.compose.ui.node.e

/**
 * [AutofillContent] backed by [layoutNode]'s coordinator, with positions translated
 * relative to the root delegate.
 **/
public class LayoutCoordinatesWrapper(val layoutNode: e) : AutofillContent {
    public override fun windowToLocal(relativeToWindow: Long): Long {
        val root = layoutNode.v
        val local: Long = root.windowToLocal(relativeToWindow)
        return OffsetUtils.plus(local, getRootOffset())
    }

    public override fun transformFrom(
        sourceCoordinates: AutofillContent,
        matrix: FloatArray,
    ) {
        layoutNode.v.transformFrom(sourceCoordinates, matrix)
    }

    /**
     * Packs layoutNode.a_4 and layoutNode.b into one Long through SizeUtils2.pack.
     */
    public override val size: Long
        get() = SizeUtils2.pack(layoutNode.a_4, layoutNode.b)

    public override fun localPositionOf(
        sourceCoordinates: AutofillContent,
        relativeToSource: Long,
    ): Long {
        val wrapperSource = sourceCoordinates as? LayoutCoordinatesWrapper
        var uShouldBeInt: Int
        var toShouldBeInt: Int
        // Packed values keep x in the upper 32 bits and y in the lower 32 bits. The input offset
        // is rounded to whole numbers first, so its fractions are lost.
        return if (wrapperSource != null) {
            val wrapper = layoutNode
            val srcWrapper = wrapperSource.layoutNode
            srcWrapper.v.k1()
            var commonAncestor = wrapper.v.V0(srcWrapper.v).a1()
            // With a shared ancestor, the result is the source's position plus the rounded input,
            // minus this node's position, with both positions taken from C0 relative to that
            // ancestor. For example, a source at (10, 20) with input (3.4, 5.6), rounded to (3,
            // 6), and this node at (4, 8) gives (9, 18).
            if (commonAncestor != null) {
                val fromCommonPosInSource = srcWrapper.C0(commonAncestor)

                val toCommonFromSource = MiscUtils.packIntPair(
                    FloatRounding.roundToInt(OffsetUtils.getX(relativeToSource)),
                    FloatRounding.roundToInt(OffsetUtils.getY(relativeToSource)),
                )
                val toCommonPos = MiscUtils.packIntPair(
                    (toCommonFromSource shr 32).toInt() + (fromCommonPosInSource shr 32).toInt(),
                    (fromCommonPosInSource and 0xFFFFFFFF).toInt() + (toCommonFromSource and 0xFFFFFFFF).toInt(),
                )

                val fromCommonPos = wrapper.C0(commonAncestor)
                uShouldBeInt = (toCommonPos shr 32).toInt() - (fromCommonPos shr 32).toInt()
                toShouldBeInt = (toCommonPos and 0xFFFFFFFF).toInt() - (fromCommonPos and 0xFFFFFFFF).toInt()
                val result = MiscUtils.packIntPair(uShouldBeInt, toShouldBeInt)
                OffsetFactory.fromInts((result shr 32).toInt(), (result and 0xFFFFFFFF).toInt())
            } else {
                commonAncestor = FloatPairPacker.rootOf(srcWrapper)
                val fromCommonPosInSource = srcWrapper.C0(commonAncestor)
                val commonSourcePosInSource = commonAncestor.w

                val toCommonFromSource =
                    MiscUtils.packIntPair(
                        (fromCommonPosInSource shr 32).toInt() + (commonSourcePosInSource shr 32).toInt(),
                        (fromCommonPosInSource and 0xFFFFFFFF).toInt() +
                            (commonSourcePosInSource and 0xFFFFFFFF).toInt(),
                    )

                val theInput = MiscUtils.packIntPair(
                    FloatRounding.roundToInt(OffsetUtils.getX(relativeToSource)),
                    FloatRounding.roundToInt(OffsetUtils.getY(relativeToSource)),
                )

                val toCommonPos = MiscUtils.packIntPair(
                    (toCommonFromSource shr 32).toInt() + (theInput shr 32).toInt(),
                    (toCommonFromSource and 0xFFFFFFFF).toInt() + (theInput and 0xFFFFFFFF).toInt(),
                )

                val fromCommonPos2 = wrapper.C0(FloatPairPacker.rootOf(wrapper))
                val commonWrapperPosInSource2 = FloatPairPacker.rootOf(wrapper).w

                val result = MiscUtils.packIntPair(
                    (fromCommonPos2 shr 32).toInt() + (commonWrapperPosInSource2 shr 32).toInt(),
                    (fromCommonPos2 and 0xFFFFFFFF).toInt() + (commonWrapperPosInSource2 and 0xFFFFFFFF).toInt(),
                )
                val finalResult = MiscUtils.packIntPair(
                    (toCommonPos shr 32).toInt() - (result shr 32).toInt(),
                    (toCommonPos and 0xFFFFFFFF).toInt() - (result and 0xFFFFFFFF).toInt(),
                )
                FloatPairPacker.rootOf(wrapper).v.x!!.localPositionOf(commonAncestor.v.x!!, OffsetFactory.fromInts((finalResult shr 32).toInt(), (finalResult and 0xFFFFFFFF).toInt()))
            }
        } else {
            // For any other AutofillContent, two results are summed: relativeToSource taken from
            // the root's y into this wrapper, and the source's origin taken into the root's v.
            val commonAncestor = FloatPairPacker.rootOf(layoutNode)
            val rootOffset = localPositionOf(commonAncestor.y, relativeToSource)
            val ancestorOffset = commonAncestor.v.localPositionOf(sourceCoordinates, OffsetUtils.ZERO)
            OffsetUtils.plus(rootOffset, ancestorOffset)
        }
    }

    public override fun localToWindow(relativeToLocal: Long): Long {
        val local = OffsetUtils.plus(relativeToLocal, getRootOffset())
        val root = layoutNode.v
        return root.localToWindow(local)
    }

    public override fun localToRoot(relativeToLocal: Long): Long {
        val start = OffsetUtils.plus(relativeToLocal, getRootOffset())
        val root = layoutNode.v
        return root.localToRoot(start)
    }

    public override fun getParentLayoutCoordinates(): AutofillContent? {
        // check throws IllegalStateException with this message when isAttached is false. After
        // that, a null at layoutNode.v.O.c.x or at its a1() makes the result null.
        check(isAttached()) { "LayoutCoordinate operations are only valid when isAttached is true" }
        val wrapped = layoutNode.v.O.c.x
        return wrapped?.a1()?.y
    }

    public override fun isAttached(): Boolean = layoutNode.v.d1().z

    public override fun localBoundingBoxOf(
        sourceCoordinates: AutofillContent,
        clipBounds: Boolean,
    ): Rect2 {
        // Delegates directly, so the root offset that the point conversions add is not applied to
        // the box.
        return layoutNode.v.localBoundingBoxOf(sourceCoordinates, clipBounds)
    }

    /**
     * The offset between this wrapper's position relative to the root delegate and the
     * coordinator's own position relative to the root coordinator.
     */
    fun getRootOffset(): Long {
        // Measures this wrapper from the root's y through localPositionOf, then subtracts
        // layoutNode.v's position measured from the root's v. windowToLocal, localToWindow and
        // localToRoot all add this difference.
        val head = FloatPairPacker.rootOf(layoutNode)
        val rootHead = head.y
        val head2 = localPositionOf(
            rootHead,
            OffsetUtils.ZERO,
        )

        val tail2 = layoutNode.v
        val ancestorOffset = tail2.localPositionOf(head.v, OffsetUtils.ZERO)
        return OffsetUtils.minus(head2, ancestorOffset)
    }
}
