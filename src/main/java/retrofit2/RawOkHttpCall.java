/*
 * Wraps one prebuilt OkHttp Request as a Retrofit Call. Both execute and enqueue set the executed
 * flag under the object's lock, take the raw call from getRawCall (created lazily, at most once)
 * and then hand the raw response to parseResponse. The volatile canceled flag lets cancel act
 * without the lock; getRawCall checks it after creating the raw call, so a cancel that arrives
 * before the raw call exists still takes effect. A clone shares only the factory, converter and
 * request, never the raw call or the flags.
 */
package retrofit2;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

/**
 * A {@link Call} that runs one fixed OkHttp {@link Request} (built beforehand, e.g. with extra
 * headers or a cache control) through the given call factory and converts the response body with
 * the given converter. Each instance runs once; {@link #clone()} gives a fresh one.
 */
public final class RawOkHttpCall<T> implements Call<T> {

    private final okhttp3.Call.Factory callFactory;
    private final Converter<ResponseBody, T> responseBodyConverter;
    private final Request request;

    /**
     * Volatile so that cancel() and isCanceled() can read and write it outside the lock, while
     * getRawCall reads it under the lock.
     */
    private volatile boolean canceled;
    /**
     * Created by getRawCall and read elsewhere only under this object's lock.
     */
    private okhttp3.Call rawCall;
    private boolean executed;

    public RawOkHttpCall(okhttp3.Call.Factory callFactory,
                         Converter<ResponseBody, T> responseBodyConverter,
                         Request request) {
        this.callFactory = callFactory;
        this.responseBodyConverter = responseBodyConverter;
        this.request = request;
    }

    /**
     * timeout() also reaches this method, so asking for the timeout creates the raw call before
     * any execute or enqueue.
     */
    private synchronized okhttp3.Call getRawCall() {
        if (rawCall == null) {
            rawCall = callFactory.newCall(request);
            if (canceled) {
                rawCall.cancel();
            }
        }
        return rawCall;
    }

    @Override
    public Response<T> execute() throws IOException {
        okhttp3.Call call;
        synchronized (this) {
            // The check and the set happen in one synchronized block, so two threads calling
            // execute or enqueue at once can't both pass; the second gets IllegalStateException.
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            call = getRawCall();
        }
        // Runs outside the lock, so a blocking network call doesn't hold it and cancel() can still
        // reach the raw call.
        return parseResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        okhttp3.Call call;
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            call = getRawCall();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                // A converter failure goes to onFailure instead of being thrown on OkHttp's
                // callback thread.
                try {
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callback.onFailure(RawOkHttpCall.this, e);
                    return;
                }
                callback.onResponse(RawOkHttpCall.this, response);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(RawOkHttpCall.this, e);
            }
        });
    }

    /**
     * Error responses keep their body as it came; 204 and 205 have no body; every other
     * successful body goes through the converter.
     */
    Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            try {
                // Reads the whole error body into memory before the finally closes the raw one, so
                // the returned error body stays readable.
                ResponseBody bufferedBody = ResponseBody.create(rawBody.contentType(), rawBody.bytes());
                return Response.error(bufferedBody, rawResponse.newBuilder().body(null).build());
            } finally {
                rawBody.close();
            }
        }
        // The raw body is closed below in every case, so the returned response keeps only status
        // and headers, and the value travels separately.
        okhttp3.Response strippedResponse = rawResponse.newBuilder().body(null).build();
        if (code == 204 || code == 205) {
            rawBody.close();
            return Response.success(null, strippedResponse);
        }
        try {
            T body = responseBodyConverter.convert(rawBody);
            return Response.success(body, strippedResponse);
        } finally {
            rawBody.close();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // If no raw call exists yet, this flag alone makes getRawCall cancel the call as soon as
        // it creates it.
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // Also reports true when the raw call itself was cancelled without cancel() on this
        // object.
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public RawOkHttpCall<T> clone() {
        return new RawOkHttpCall<>(callFactory, responseBodyConverter, request);
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Timeout timeout() {
        return getRawCall().timeout();
    }
}
