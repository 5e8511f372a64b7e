package de.talvovio.meincongstar.core.util.html

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import androidx.compose.foundation.text.InlineTextContent
import obfuscated.InlineText

/**
 * A flow that contains a [Map] with [String] as keys and [InlineTextContent]s as values. The map is
 * generated from the combination of multiple [InlineText] flows that are
 * passed in the constructor.
 */
class InlineMapCombiner(
    private val flows: Array<out Flow<InlineText>>
) : Flow<Map<String, InlineTextContent>> {

    override suspend fun collect(
        collector: FlowCollector<Map<String, InlineTextContent>>
    ) {
        // Nothing is emitted until every flow has emitted once; after that, any flow's update
        // rebuilds the whole map. On duplicate ids, the later flow's content wins.
        combine(*flows) { inlineTexts ->
            inlineTexts.associateBy(
                keySelector = { inlineText -> inlineText.id },
                valueTransform = { inlineText -> inlineText.content }
            )
        }.collect(
            collector = collector
        )
    }
}
