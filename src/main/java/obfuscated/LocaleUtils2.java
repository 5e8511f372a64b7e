/*
 * Reads the language tag of the first adjusted default locale, giving null when that list is
 * empty.
 */
package obfuscated;

import android.os.LocaleList;

public final class LocaleUtils2 {

    private LocaleUtils2() {
    }

    public static String getDefaultLanguageTag() {
        LocaleList localeList = LocaleList.getAdjustedDefault();
        return localeList.size() > 0 ? localeList.get(0).toLanguageTag() : null;
    }
}
