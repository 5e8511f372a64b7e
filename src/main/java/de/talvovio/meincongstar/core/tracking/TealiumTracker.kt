/*
 * Cleans tracking parameters and hands events, page views and data layer values to the Tealium
 * instance held in tealiumInstance. trackView builds a page content id from the app flavor and the
 * content group values and remembers it. trackEvent then attaches that id to every later event, so
 * each event carries the id of the most recent view. Both pass their maps through sanitizeMap,
 * which leaves content groups and page_content_id unchanged. All calls go through runWithTealium,
 * so tealiumInstance must be assigned before any tracking, or the calls are only logged and
 * dropped.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import de.talvovio.meincongstar.core.SystemDataStore
import obfuscated.AnalyticsConfig
import obfuscated.AppLogger
import obfuscated.Clock
import obfuscated.FeatureFlags
import javax.inject.Inject
import obfuscated.Injectable
import javax.inject.Singleton
import obfuscated.pageContentGroupParams
import java.util.Locale

@Injectable
@Singleton
class TealiumTracker @Inject constructor(
    val tealiumProvider: AnalyticsConfig,
    val systemDataStore: SystemDataStore,
    val clock: Clock,
) {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Strings get their symbols replaced first, then every non-word character becomes an
         * underscore. Underscore runs collapse and trailing ones go, e.g. "Tarif +10%!" → "Tarif
         * plus10prozent " → "tarif_plus10prozent". Lists are cleaned element by element, and other
         * values pass through as they are.
         */
        internal fun sanitizeValue(value: Any?): Any? =
            if (value is String) {
                value
                    .replaceSymbols()
                    .replace("\\W".toRegex(), "_")
                    .lowercase(Locale.US)
                    .replace("_{2,}".toRegex(), "_")
                    .replace("_+$".toRegex(), "")
            } else if (value is List<*>) {
                value.map { sanitizeValue(it) }
            } else value

        // Content groups and the page content id are already formatted and stay untouched
        private fun sanitizeMap(map: Map<String, Any>) =
            map.mapValues { (key, value) ->
                if (!(pageContentGroupParams + listOf("page_content_id")).contains(key)) {
                    sanitizeValue(value) ?: value
                } else {
                    value
                }
            }

        /**
         * Replaces special symbols with words or spaces and transliterates umlauts
         */
        private fun String.replaceSymbols(): String {
            // The replacements run in sequence, and umlauts are transliterated last, before the \W
            // step in sanitizeValue would turn them into underscores.
            return this.replace("+", "plus")
                .replace("*", "stern")
                .replace("\u00b0", "grad")
                .replace("\u20ac", "euro")
                .replace("\u00e9", "e")
                .replace("m\u00b2", "qm")
                .replace("'", "-")
                .replace("\u03b1", "alpha")
                .replace("\u00b4", "-")
                .replace("\"", "zoll")
                .replace("%", "prozent")
                .replace("$", "dollar")
                .replace(":", " ")
                .replace("!", " ")
                .replace("?", " ")
                .replace("=", " ")
                .replace("[", " ")
                .replace("]", " ")
                .replace("{", " ")
                .replace("}", " ")
                .replace("\u00ae", " ")
                .replace("\u2122", " ")
                .replace("\u201e", " ")
                .replace("\u201c", " ")
                .replace("`", " ")
                .replaceUmlauts()
        }

        /**
         * Transliterates German umlauts and sharp s
         */
        private fun String.replaceUmlauts(): String {
            return this.replace("ä", "ae")
                .replace("Ä", "Ae")
                .replace("ö", "oe")
                .replace("Ö", "Oe")
                .replace("ü", "ue")
                .replace("Ü", "Ue")
                .replace("ß", "ss")
        }
    }

    /**
     * Stays null until assigned from outside this class; until then every tracking call is
     * discarded.
     */
    var tealiumInstance: Tealium? = null
    /**
     * Written by trackView and read by trackEvent; before the first view, events get "-" as
     * page_content_id.
     */
    private var currentPageId: String? = null

    internal fun runWithTealium(run: (Tealium) -> Unit) {
        // A fresh exception is logged only to record the stack trace; the dropped call is not
        // queued or retried.
        tealiumInstance?.let { run(it) } ?: run {
            AppLogger.error(IllegalStateException(), "Tealium instance is still null!")
        }
    }


    fun trackEvent(eventId: String, map: Map<String, Any>) {
        val last = currentPageId ?: "-"
        // Because plus is used, this id replaces any page_content_id the caller passed in.
        map.plus("page_content_id" to last)
            .let { sanitizeMap(it) }.also {
                trackEventInternal(eventId, it)
            }
    }

    private fun trackEventInternal(eventId: String, params: Map<String, Any>) {
        runWithTealium { it.track(TealiumEvent(eventId, params)) }
    }

    /**
     * Non-null values are stored as their toString form, and null removes the key from the data
     * layer.
     */
    fun setValueInDataLayer(value: Any?, key: String) {
        runWithTealium { tealium ->
            if (value == null) {
                tealium.dataLayer.remove(key)
            } else {
                tealium.dataLayer.putString(key, value.toString())
            }
        }
    }

    fun trackView(viewId: String, map: Map<String, Any>) {
        val result = map.toMutableMap()
        val pageContentId = StringBuilder()
        // The id segments follow the order of pageContentGroupParams, not the order of the map.
        for (key in pageContentGroupParams) {
            if (key == "page_contentgroup_1") {
                // The first content group names the app flavor and starts the page content id
                val flavorGroup = when {
                    FeatureFlags.isBrightcell() -> "app.brightcell_de"
                    FeatureFlags.isSunline() -> "app.sunline_de"
                    FeatureFlags.isCoinphone() -> "app.coinphone_de"
                    else -> throw IllegalArgumentException("Flavor must be either brightcell, sunline or coinphone")
                }
                pageContentId.append(flavorGroup)
                result[key] = flavorGroup
                continue
            }
            // Unlike sanitizeValue, this uses hyphens, e.g. "Mein Tarif & Optionen" →
            // "mein-tarif---optionen" → "mein-tarif-optionen".
            val groupValue = map[key]?.toString()?.replaceUmlauts()?.replaceSymbols()?.lowercase(Locale.US)
                ?.replace("[^a-z0-9]".toRegex(), "-")
                ?.replace("-{2,}".toRegex(), "-")
                ?.replace("-+$".toRegex(), "")
            // Groups missing from the map add no segment, so the id never contains empty ".."
            // parts.
            if (groupValue != null) {
                pageContentId.append(".")
                pageContentId.append(groupValue)
                result[key] = groupValue
            }
        }
        val contentId = pageContentId.toString()
        // Remembered so that later trackEvent calls carry this view's id.
        currentPageId = contentId
        result["page_content_id"] = contentId
        // Content groups and the id are already formatted here, so only the other params change.
        val sanitized = sanitizeMap(result)
        trackViewInternal(viewId, sanitized)
    }

    private fun trackViewInternal(viewId: String, params: Map<String, Any>) {
        runWithTealium { it.track(TealiumView(viewId, params)) }
    }
}
