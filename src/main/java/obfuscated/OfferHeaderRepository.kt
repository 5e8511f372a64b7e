package obfuscated

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import rx.Emitter
import rx.Observable

/** Where the dashboard's offer header keeps its settings ([preferences], e.g. "offerHeaderInfo"). */
class OfferHeaderRepository @Inject constructor(context: Context) {

    val preferences: ObservablePreferences =
        ObservablePreferences(context.getSharedPreferences("offer_header", Context.MODE_PRIVATE))

    /** Shared preferences whose values can be observed. */
    class ObservablePreferences(private val sharedPreferences: SharedPreferences) {

        /**
         * The value stored under [key] ([default] when none), first the current one, then each new
         * one written; the listener goes away when the subscriber unsubscribes.
         */
        fun observeString(key: String, default: String): Observable<String> =
            Observable.create({ emitter ->
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changedKey ->
                    if (changedKey == key) emitter.onNext(prefs.getString(key, default) ?: default)
                }
                emitter.onNext(sharedPreferences.getString(key, default) ?: default)
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                emitter.setCancellation { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }, Emitter.BackpressureMode.LATEST)
    }
}
