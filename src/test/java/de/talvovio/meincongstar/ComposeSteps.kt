package de.talvovio.meincongstar

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Steps on the Compose screens of the started app. The test clock drives the frames
 * (autoAdvance off: the dashboard runs endless animations), so each step lets it go on.
 */
class ComposeSteps(private val compose: ComposeTestRule) {

    init {
        compose.mainClock.autoAdvance = false
    }

    /** Runs frames and the main looper until [done] holds. */
    fun until(done: () -> Boolean) = AppScreens.idleUntil {
        compose.mainClock.advanceTimeBy(100)
        done()
    }

    private fun node(tag: String): SemanticsNode? =
        compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()

    fun shows(tag: String) = node(tag) != null

    /** The tags that start with [prefix], in the screen's order. */
    fun tags(prefix: String): List<String> = compose.onAllNodes(SemanticsMatcher("tag $prefix...") {
        it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true
    }, useUnmergedTree = true).fetchSemanticsNodes().map { it.config[SemanticsProperties.TestTag] }

    fun text(tag: String): String? = node(tag)?.config?.getOrNull(SemanticsProperties.Text)?.joinToString()

    /** Clicks the node tagged [tag], or the clickable node around it, as a finger does: after the debounce window. */
    fun click(tag: String) {
        until { shows(tag) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var target = node(tag)
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
