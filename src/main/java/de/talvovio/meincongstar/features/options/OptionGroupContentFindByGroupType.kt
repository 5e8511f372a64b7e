/*
 * Predicate matching option group content by group type; null content yields false because
 * groupType itself is never null.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.OptionGroupContent
import rx.functions.Func1

class OptionGroupContentFindByGroupType(
    private val groupType: OptionGroupType
) : Func1<OptionGroupContent?, Boolean> {

    override fun call(content: OptionGroupContent?) = groupType == content?.groupType
}
