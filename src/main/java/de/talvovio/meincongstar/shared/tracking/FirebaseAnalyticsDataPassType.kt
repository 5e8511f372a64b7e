package de.talvovio.meincongstar.shared.tracking

import java.util.Locale

/**
 * The two kinds of data pass the data pass events tell apart; each is sent under its name in
 * lower case ("speed_on", "datapass").
 */
enum class FirebaseAnalyticsDataPassType {
    SPEED_ON,
    DATAPASS;

    fun firebaseName(): String = name.lowercase(Locale.US)
}
