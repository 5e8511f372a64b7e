package de.talvovio.meincongstar.features.messageboard.detail

import androidx.compose.runtime.Composer

internal object MessageBoardDetailSkeletonLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip check as the toolbar, so an unchanged recomposition leaves the skeleton
        // untouched.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MessageBoardDetailSkeleton(composer, 0)
        }
    }
}
