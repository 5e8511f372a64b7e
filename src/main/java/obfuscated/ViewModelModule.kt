package obfuscated

import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.core.ui.injection.qualifiers.DateTime
import java.util.Locale

/**
 * What the view-models and screens format dates with: [Date] for a day ("31.12.2024"),
 * [DateTime] for a point in time in the device's zone ("31.12.2024, 17:35"), the same patterns
 * as DateTimeUtils, each in the java.time and the ThreeTen form the code uses.
 */
class ViewModelModule {

    @Provides
    @Date
    fun provideDateFormatter(): java.time.format.DateTimeFormatter =
        java.time.format.DateTimeFormatter.ofPattern(DATE_PATTERN).withLocale(Locale.GERMAN)

    @Provides
    @DateTime
    fun provideDateTimeFormatter(): java.time.format.DateTimeFormatter =
        java.time.format.DateTimeFormatter.ofPattern(DATE_TIME_PATTERN)
            .withLocale(Locale.getDefault())
            .withZone(java.time.ZoneId.systemDefault())

    @Provides
    @Date
    fun provideThreeTenDateFormatter(): org.threeten.bp.format.DateTimeFormatter =
        org.threeten.bp.format.DateTimeFormatter.ofPattern(DATE_PATTERN).withLocale(Locale.GERMAN)

    @Provides
    @DateTime
    fun provideThreeTenDateTimeFormatter(): org.threeten.bp.format.DateTimeFormatter =
        org.threeten.bp.format.DateTimeFormatter.ofPattern(DATE_TIME_PATTERN)
            .withLocale(Locale.getDefault())
            .withZone(org.threeten.bp.ZoneId.systemDefault())

    companion object {
        const val DATE_PATTERN = "dd.MM.yyyy"
        const val DATE_TIME_PATTERN = "dd.MM.yyyy, HH:mm"
    }
}
