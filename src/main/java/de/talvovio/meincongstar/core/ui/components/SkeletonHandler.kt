package de.talvovio.meincongstar.core.ui.components

import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

public class SkeletonHandler @Inject constructor() {

    public val contentVisible: MutableStateFlow<kotlin.Boolean> =
        MutableStateFlow(false)

    /** Set once the component holds data to show; the skeleton then stays hidden. */
    public val contentLoaded: MutableStateFlow<kotlin.Boolean> =
        MutableStateFlow(false)

    public val showSkeleton: MutableStateFlow<kotlin.Boolean> =
        MutableStateFlow(true)

    /**
     * Each call builds a new derived flow. The skeleton shows only while requested, while the
     * content is loading ([contentVisible], set by the component's setLoading) and nothing is
     * loaded yet.
     */
    public fun combinedState(): DerivedStateFlow<kotlin.Boolean> =
        combineStates(
            contentVisible,
            contentLoaded,
            showSkeleton,
        ) { loading, loaded, skeleton ->
            skeleton && loading && !loaded
        }
}
