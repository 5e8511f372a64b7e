/*
 * Orders subcontract and promotion pairs by promotion priority, ascending, treating a missing
 * priority as 0.
 */
package obfuscated

import java.util.Comparator

class PriorityComparator<T> : Comparator<Pair<SubcontractKey, PromotionInfo>> {
    override fun compare(t1: Pair<SubcontractKey, PromotionInfo>, t2: Pair<SubcontractKey, PromotionInfo>): Int {
        return compareValues(t1.second.priority ?: 0,
                t2.second.priority ?: 0)
    }
}
