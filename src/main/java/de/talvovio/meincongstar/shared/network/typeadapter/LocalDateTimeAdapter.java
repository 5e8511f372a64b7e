package de.talvovio.meincongstar.shared.network.typeadapter;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.f2prateek.rx.preferences.Preference;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * Use this adapter for any {@link LocalDateTime} to be saved using {@link Preference}. {@link SharedPreferences}
 * doesn't allow stored values to be null, so be aware they may be zero.
 */
public class LocalDateTimeAdapter implements Preference.Adapter<LocalDateTime> {
    @Override
    public LocalDateTime get(@NonNull String key, @NonNull SharedPreferences store) {
        // A missing key reads as 0, which is the epoch start converted to the device's zone.
        long utcMillis = store.getLong(key, 0);
        Instant i = Instant.ofEpochMilli(utcMillis);
        return LocalDateTime.ofInstant(i, ZoneId.systemDefault());
    }

    @Override
    public void set(@NonNull String key, @NonNull LocalDateTime value, @NonNull SharedPreferences.Editor editor) {
        // Stored as epoch millis using the device zone at write time. If that zone changes, the
        // value read back shifts by the difference.
        editor.putLong(key, value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }
}
