/*
 * Turns a LocaleList into platform locales by casting each label to AndroidLocale, then wraps them
 * with LocaleSpans or sets them on a paint.
 */
package obfuscated

object LocaleUtils {
    fun getPlatformLocales(localeList: LocaleList): Any {
        return LocaleSpans.create(PlatformLocaleLists.of(*localeList.localeList.map { (it.label as AndroidLocale).locale }.toTypedArray()))
    }

    fun applyLocales(paint: PlatformTextPaint, localeList: LocaleList) {
        paint.textLocales = PlatformLocaleLists.of(*localeList.localeList.map { (it.label as AndroidLocale).locale }.toTypedArray())
    }
}
