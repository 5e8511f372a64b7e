/*
 * Survey kinds: a form singleton, or NPS carrying scoreId; value holds the type string.
 */
package obfuscated

sealed class SurveyType(val value: String) {
    object FormType : SurveyType("form")
    data class Nps(val scoreId: String) : SurveyType("nps")

    override fun toString(): String = value
}
