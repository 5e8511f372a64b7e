package obfuscated

import kotlinx.coroutines.flow.Flow

/**
 * Marker span for inline content (icons, images) placed at a placeholder character. The
 * placeholder is identified by [id]; the content itself comes from [createInlineText].
 */
abstract class InlineSpan(val id: String) {
    abstract fun createInlineText(): Flow<InlineText>
}
