package de.talvovio.meincongstar.core.ui.components

import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

public class SkeletonHandler @Inject constructor() {

    public val contentVisible: MutableStateFlow<kotlin.Boolean> =
        MutableStateFlow(false)

    public val errorMessage: MutableStateFlow<kotlin.String?> =
        MutableStateFlow(null)

    public val showSkeleton: MutableStateFlow<kotlin.Boolean> =
        MutableStateFlow(true)

    /**
     * Each access builds a new derived flow. The skeleton shows only while requested, with content
     * not visible and no error; any error message hides it.
     */
    public val combinedState: DerivedStateFlow<kotlin.Boolean>
        get() = combineStates(
            contentVisible,
            errorMessage,
            showSkeleton,
        ) { visible, error, skeleton ->
            skeleton && !visible && error == null
        }
}
