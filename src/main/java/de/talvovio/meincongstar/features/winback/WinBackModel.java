/*
 * Loads the win-back record through the base model's fetch-and-store path and keeps a set of
 * hashed keys in the system data store. handleResult fills in the phone number before the base
 * class processes the result. observeTermination triggers refresh whenever the loaded contract is
 * in the TERMINATION_PLACED state. Keys pass through hashString both when they are written in
 * addHashedEntry and when they are checked in isMarked, so the two must keep using the same
 * hashing.
 */
package de.talvovio.meincongstar.features.winback;

import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.MSISDN;
import de.talvovio.meincongstar.features.main.mars.Status;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.database.WinBack;
import de.talvovio.meincongstar.shared.model.BaseModel;
import de.talvovio.meincongstar.shared.model.ResultWithMetadata;
import de.talvovio.meincongstar.shared.network.CacheControlHeaderBuilderKt;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.util.Clock;
import de.talvovio.meincongstar.shared.util.StringHasher;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ApplicationScope
@Singleton
public class WinBackModel extends BaseModel<WinBack, WinBackDao> {

    private final SystemDataStore systemDataStore;
    private final StringHasher stringHasher;

    @Inject
    public WinBackModel(
            MarsService marsService,
            Converter<ResponseBody, StandardErrorResponse> errorConverter,
            WinBackDao dao,
            SystemDataStore systemDataStore,
            StringHasher stringHasher,
            Clock clock) {
        super(marsService, dao, errorConverter, clock);
        this.systemDataStore = systemDataStore;
        this.stringHasher = stringHasher;
    }

    /**
     * If hashing fails, it logs the error and returns the input unchanged. isMarked goes through
     * the same fallback, so a key still matches its stored form while hashing keeps failing.
     */
    private String hashString(String value) {
        String result;
        try {
            result = stringHasher.hash(value);
        } catch (Exception e) {
            Timber.e(e, "Could not hash String: Returning string as plain text");
            result = value;
        }
        return result;
    }

    @Override
    protected int getStaleAfterSeconds() {
        return 0;
    }

    @NotNull
    @Override
    protected String getUrl() {
        return CacheControlHeaderBuilderKt.buildCacheControlHeader(getStaleAfterSeconds(),
                null,
                Integer.MAX_VALUE);
    }

    @Override
    protected Observable<Result<WinBack>> fetchFromNetwork(String url) {
        return getMarsService().winBack(url);
    }

    @Override
    protected void handleError(Throwable error) {
        Timber.e(error,"winback service call failed!");
    }

    @Override
    protected ResultWithMetadata<WinBack> handleResult(Result<WinBack> result) {
        // response() can be null when the call failed, and only successful responses get the phone
        // number set.
        Response<WinBack> response = result.response();
        if (response != null && response.isSuccessful()) {
            // get phone number
            MSISDN msisdn = response.body().getMsisdn();
            // Sets the formatted phone number on the body before super.handleResult runs, so
            // whatever the base class keeps already carries it.
            response.body().setPhoneNumber(msisdn.toFormattedPhoneNumberString());
        }
        return super.handleResult(result);
    }

    public boolean isMarked(String key) {
        // A null set means nothing has been stored yet, so no key counts as marked.
        Set<String> set = systemDataStore.getWinBackData();
        if(set != null) {
            return set.contains(hashString(key));
        }
        else {
            return false;
        }
    }

    public void addHashedEntry(String key) {
        Set<String> set = systemDataStore.getWinBackData();
        Set<String> newSet;
        // Copies the stored entries into a new HashSet rather than adding to the set the store
        // returned, then writes the new set back. A null or empty stored set starts a fresh one.
        // For example, stored {h1} plus a key hashing to h2 stores {h1, h2}, and adding the same
        // key again stores the same two entries.
        if(set != null && !set.isEmpty()) {
            newSet = new HashSet<>(set);
        }
        else {
            newSet = new HashSet<>();
        }
        newSet.add(hashString(key));
        systemDataStore.setWinBackData(newSet);
    }

    /**
     * Subscribes on the io scheduler and passes only true load-success values. For each one it
     * switches to the customer's contract observable and calls refresh when the product state is
     * TERMINATION_PLACED. The returned Subscription keeps running until the caller unsubscribes
     * it.
     */
    public Subscription observeTermination(CustomerModel model) {
        return model.getLoadSuccessObservable()
                .subscribeOn(Schedulers.io())
                .filter(loaded -> loaded)
                .flatMap(__ -> model.getContractObservable())
                .subscribe(contract -> {
                    if (contract.getProductState() == Status.TERMINATION_PLACED) {
                        refresh();
                    }
                });
    }

}
