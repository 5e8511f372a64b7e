/*
 * Fetches consumption data through MarsService and derives how long a cached result stays fresh
 * from the server's Date header. A successful response stores that header's time in
 * SystemDataStore. getStaleAfterSeconds reads it back and counts the seconds to the next
 * four-hourly boundary at minute 32. getUrl builds a cache-control header string from that count,
 * and with no stored time the count is 0.
 */
package de.talvovio.meincongstar.features.consumption;

import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.model.BaseModel;
import de.talvovio.meincongstar.shared.network.CacheControlHeaderBuilderKt;
import de.talvovio.meincongstar.shared.network.DateHeaderBuilder;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.util.Clock;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;

import timber.log.Timber;

public class ConsumptionModel extends BaseModel<ConsumptionResponse, ConsumptionDao> {

    private final SystemDataStore dataStore;

    @Inject
    public ConsumptionModel(MarsService marsService, Converter<ResponseBody, StandardErrorResponse> errorResponseConverter, ConsumptionDao consumptionDao, SystemDataStore dataStore, Clock clock) {
        super(marsService, consumptionDao, errorResponseConverter, clock);
        this.dataStore = dataStore;
    }

    @Override
    protected void onResult(Result<ConsumptionResponse> result) {
        Response<ConsumptionResponse> response = result.response();

        // Only a successful response touches the stored time; a null parsed date stores null,
        // which makes getStaleAfterSeconds return 0.
        if (response != null && response.isSuccessful()) {
            ZonedDateTime date = DateHeaderBuilder.parseDateHeader(response.headers());
            dataStore.setConsumptionLastUpdate(date == null ? null : date.toLocalDateTime());
        }
    }


    @Override
    @NotNull
    protected String getUrl() {
        return CacheControlHeaderBuilderKt.buildCacheControlHeader(getStaleAfterSeconds(), null, Integer.MAX_VALUE);
    }

    @Override
    protected int getStaleAfterSeconds() {
        LocalDateTime boundary = dataStore.getConsumptionLastUpdate();
        return boundary == null ? 0 : secondsUntilNextBoundary(boundary);
    }

    @Override
    protected Observable<Result<ConsumptionResponse>> fetchFromNetwork(String cacheControlHeader) {
        return getMarsService().getConsumption(cacheControlHeader);
    }

    /**
     * Example: an update at 10:15:00 tries 00:32, 04:32, 08:32 and 12:32, stops at 12:32:00 and
     * returns 8220. At 21:00:00 no candidate that day is later, so the next day's 00:32:00 gives
     * 12720. Seconds and nanoseconds of lastUpdate carry into every candidate, since only hour and
     * minute are replaced.
     */
    int secondsUntilNextBoundary(LocalDateTime lastUpdate) {

        LocalDateTime boundary = null;

        // Look for the first boundary (in steps of four) after the last update
        for (int i = 0; i < 24; i += 4) {
            LocalDateTime candidate = lastUpdate.withHour(i).withMinute(32);
            // Strictly after: an update at exactly 08:32:00 skips to 12:32:00, a full 14400
            // seconds.
            if (candidate.isAfter(lastUpdate)) {
                boundary = candidate;
                break;
            }
        }

        // We didn't find a next boundary, so shift the first boundary forward
        boundary = (boundary == null) ?
                lastUpdate.withHour(0).withMinute(32).plusDays(1L) :
                boundary;

        // Get the distance between the last update and the next boundary
        return (int) Math.max(0L, ChronoUnit.SECONDS.between(lastUpdate, boundary));
    }

    @Override
    protected void handleError(Throwable throwable) {
        Timber.e(throwable, "consumption service call failed!");
    }
}
