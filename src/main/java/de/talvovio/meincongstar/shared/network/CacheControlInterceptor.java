package de.talvovio.meincongstar.shared.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.talvovio.meincongstar.shared.util.Clock;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.threeten.bp.ZonedDateTime;

import retrofit2.adapter.rxjava.HeaderUtils;

import timber.log.Timber;

/**
 * Intercepts {@link Response}s to remove redundant headers and reset cache control headers.
 */
public class CacheControlInterceptor implements Interceptor {
    private final Clock clock;

    /**
     * Matched by exact string against the final path segment only, so "/x/contracts" matches while
     * "/contracts/123" does not.
     */
    private final List<String> cacheableSegments = Arrays.asList(
            "load",
            "consumption",
            "dataconsumption",
            "status",
            "messages",
            "prepaidbalance",
            "contracts",
            "winback");

    @Inject
    public CacheControlInterceptor(@NonNull Clock clock) {
        this.clock = clock;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        List<String> segments = chain.request().url().pathSegments();
        // OkHttp gives an empty last segment for a trailing slash, so ".../contracts/" is not
        // treated as cacheable.
        String segment = segments.get(segments.size() - 1);
        if (!cacheableSegments.contains(segment)) {
            return originalResponse;
        }

        try {
            ZonedDateTime now = ZonedDateTime.now(clock);
            String formattedNow = new DateHeaderBuilder(now).format();
            Response.Builder rewrittenResponse =
                    originalResponse.newBuilder()
                            .header("Date", formattedNow)
                            .header("Last-Modified", formattedNow)
                            .removeHeader("Pragma")
                            .removeHeader("Expires");
            // When the existing Cache-Control has no max-age, the header is replaced with max-age
            // set to Integer.MAX_VALUE seconds. Any other directives that were there are dropped.
            if (TextUtils.isEmpty(HeaderUtils.getCacheControlDirective("max-age", originalResponse.header("Cache-Control")))) {
                rewrittenResponse.header("Cache-Control", new CacheControl.Builder().maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS).build().toString());
            }
            return rewrittenResponse.build();
        } catch (Exception e) {
            Timber.e(e, "Unable to set CacheControl header as required!");
            return originalResponse;
        }
    }
}
