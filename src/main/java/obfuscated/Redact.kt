package obfuscated

import androidx.compose.ui.text.AnnotatedString

/**
 * The text with each run that [pattern] matches masked: all but the run's last four characters
 * become "•" (an IBAN's "DE12345678901234567890" shows as "DE••••••••••••••••7890").
 */
fun String.redact(pattern: Regex): AnnotatedString = AnnotatedString(
    pattern.replace(this) { match ->
        val run = match.value
        val keep = minOf(4, run.length)
        "•".repeat(run.length - keep) + run.takeLast(keep)
    }
)
