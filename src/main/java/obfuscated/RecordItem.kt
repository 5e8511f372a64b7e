package obfuscated

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.connectiondata.Record
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * One row of the connection data list (list_item_connection_data): the [record]'s kind as an icon,
 * its date and time, destination, amount (duration or volume) and price, as shown.
 */
class RecordItem(val record: Record, resources: Resources) {

    /** A call, a text or (anything else) a data session. */
    val iconRes: Int = when (record.type?.uppercase(Locale.ROOT)) {
        "CALL", "VOICE" -> R.drawable.ic_phone
        "SMS", "MMS" -> R.drawable.ic_sms
        else -> R.drawable.ic_data
    }

    val date: String = record.timestamp?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)).orEmpty()

    val time: String = record.timestamp?.format(DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY)).orEmpty()

    val destination: String = record.destination.orEmpty()

    /** Duration as m:ss for calls, the volume in KB/MB for data, empty for neither. */
    val amount: String = when {
        record.durationSeconds != null ->
            String.format(Locale.GERMANY, "%d:%02d", record.durationSeconds / 60, record.durationSeconds % 60)
        record.volumeBytes != null && record.volumeBytes >= 1024 * 1024 ->
            String.format(Locale.GERMANY, "%.2f MB", record.volumeBytes / (1024.0 * 1024.0))
        record.volumeBytes != null ->
            String.format(Locale.GERMANY, "%.0f KB", record.volumeBytes / 1024.0)
        else -> ""
    }

    val price: String = record.price?.let { String.format(Locale.GERMANY, "%.2f €", it) }.orEmpty()

    /** The description read out for the row. */
    val contentDescription: String =
        listOf(date, time, destination, amount, price).filter { it.isNotEmpty() }.joinToString(", ")
            .ifEmpty { resources.getString(R.string.connection_data_title) }
}
