/*
 * Holds fixed lists of button click behavior types and answers whether a given list includes a
 * cancel or dismiss type or one of the types that move a pager forward.
 */
package obfuscated

import com.urbanairship.android.layout.property.ButtonClickBehaviorType

public object ButtonClickBehaviors {
    @JvmField
    public val allBehaviors: List<ButtonClickBehaviorType> = listOf(
        ButtonClickBehaviorType.CANCEL,
        ButtonClickBehaviorType.DISMISS,
        ButtonClickBehaviorType.PAGER_NEXT,
        ButtonClickBehaviorType.PAGER_PREVIOUS,
        ButtonClickBehaviorType.PAGER_NEXT_OR_DISMISS,
        ButtonClickBehaviorType.PAGER_NEXT_OR_FIRST,
        ButtonClickBehaviorType.PAGER_PAUSE,
        ButtonClickBehaviorType.PAGER_RESUME
    )

    /**
     * The three types that move a pager forward; containsPagerAdvanceBehavior checks against this
     * list, so adding a type here changes its answer.
     */
    @JvmField
    public val pagerAdvanceBehaviors: List<ButtonClickBehaviorType> = listOf(
        ButtonClickBehaviorType.PAGER_NEXT,
        ButtonClickBehaviorType.PAGER_NEXT_OR_DISMISS,
        ButtonClickBehaviorType.PAGER_NEXT_OR_FIRST
    )

    /**
     * Whether [behaviors] contains a cancel or dismiss behavior.
     */
    @JvmStatic
    public fun containsDismissBehavior(behaviors: List<ButtonClickBehaviorType>): Boolean {
        return behaviors.contains(ButtonClickBehaviorType.CANCEL) ||
                behaviors.contains(ButtonClickBehaviorType.DISMISS)
    }

    /**
     * True if any entry is in pagerAdvanceBehaviors; an empty list gives false.
     */
    @JvmStatic
    public fun containsPagerAdvanceBehavior(behaviors: List<ButtonClickBehaviorType>): Boolean =
        behaviors.any { pagerAdvanceBehaviors.contains(it) }
}
