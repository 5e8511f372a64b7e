package retrofit2.adapter.rxjava;

import android.os.SystemClock;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.RawOkHttpCall;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Connects one subscriber to a shared running call. RunningCallManager feeds results into this
 * Observer, they are buffered in itemQueue, and call() drains them to the subscriber by polling.
 */
class ObservableCall<T> implements Observable.OnSubscribe<Result<T>>, Observer<Result<T>> {
  private final RequestKey requestKey;
  private final okhttp3.Call.Factory callFactory;
  private final Converter<ResponseBody, T> responseBodyConverter;
  private retrofit2.Call<T> call;
  private volatile boolean completed = false;
  private volatile Queue<Result<T>> itemQueue = new ConcurrentLinkedQueue<>();
  private volatile Throwable error;

  ObservableCall(
      retrofit2.Call<T> originalCall,
      RequestKey requestKey,
      okhttp3.Call.Factory callFactory,
      Converter<ResponseBody, T> responseBodyConverter) {
    this.requestKey = requestKey;
    // Since originalCall is stateful, we create a new call that we can use anywhere.
    this.callFactory = callFactory;
    this.responseBodyConverter = responseBodyConverter;

    // Exclude retrofit backend for Retrofit tests
    if (isMockCall(originalCall)) {
      this.call = originalCall;
    } else {
      // Add correlation id to requests
      Request request = originalCall.request();
      Request.Builder builder = request.newBuilder();
      // A correlation id that is already present is kept, and a fresh one is added only when the
      // header is absent.
      if (request.headers("X-App-Correlation-Id").isEmpty()) {
        builder.addHeader("X-App-Correlation-Id", UUID.randomUUID().toString());
      }
      Request requestWithCorrelationId = builder.build();

      this.call = new RawOkHttpCall<>(this.callFactory, responseBodyConverter, requestWithCorrelationId);
    }
  }

  /**
   * Resets per-subscription state so a new subscription does not replay an earlier one's results,
   * error or completion.
   */
  private void clearState() {
    itemQueue.clear();
    error = null;
    completed = false;
  }

  private Result<T> getResultFromCache(retrofit2.Call<T> originalCall, String maxStaleSeconds) {
    retrofit2.Call<T> clonedCall = originalCall.clone();
    long cacheFetchStartTime = SystemClock.uptimeMillis();

    // A non-integer directive value throws here. makeCachedRequestIfRequired catches that and
    // emits an error result.
    int maxStaleInt = Integer.parseInt(maxStaleSeconds);

    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
    cacheControlBuilder.maxStale(maxStaleInt, TimeUnit.SECONDS);
    cacheControlBuilder.onlyIfCached();

    CacheControl cacheControl = cacheControlBuilder.build();

    Request.Builder requestBuilder = clonedCall.request().newBuilder();
    requestBuilder.cacheControl(cacheControl);
    // Replacing the Cache-Control header also drops stale-while-revalidate from this request.
    // Otherwise this same request will be intercepted for further revalidation requests

    Request req = requestBuilder.build();
    RawOkHttpCall<T> newCall = new RawOkHttpCall<>(callFactory, responseBodyConverter, req);
    // Stays null on any exception or unsuccessful response, so the caller simply emits no cached
    // result.
    Result<T> result = null;
    try {
      Response<T> response = newCall.execute();
      long cacheFetchEndTime = SystemClock.uptimeMillis();
      Timber.d("Fetching data from HTTP cache took %d ms", cacheFetchEndTime - cacheFetchStartTime);
      if (response != null) {
        if (response.isSuccessful()) {
          result = Result.response(response);
        }
      }

    } catch (Exception e) {
      // Ignore this exception.
      // Typically this exception is because the requested cached data was not available
    }
    return result;
  }

  /**
   * Calls whose request yields "localhost" here are treated as mock calls and left unmodified.
   */
  private boolean isMockCall(retrofit2.Call<?> call) {
    return call.request().url()
        .host()
        .equals("localhost");
  }

  /**
   * May emit one cached result before the network call starts. On success the subscriber is not
   * completed, because the network result follows. On any exception an error result is emitted and
   * the subscriber is completed.
   */
  private void makeCachedRequestIfRequired(final Subscriber<? super Result<T>> subscriber) {
    try {
      // Supports stale-while-revalidate only.
      // Please add code to support other Cache-Control time values, if needed
      String maxStaleSeconds = HeaderUtils.getCacheControlDirective(call, HeaderUtils.STALE_WHILE_REVALIDATE);

      if (maxStaleSeconds != null) {
        Timber.d("Requesting a cached response");

        Result<T> resultFromCache = getResultFromCache(call, maxStaleSeconds);
        if (resultFromCache != null) {
          subscriber.onNext(resultFromCache);
          // Don't call completed on the subscriber.
          // There might be a further revalidation request coming
        }
        CacheControl cacheControl = removeStaleWhileRevalidate(call);

        okhttp3.Request.Builder requestBuilder = call.request().newBuilder();
        requestBuilder.cacheControl(cacheControl);
        // Remove stale-while-revalidate header from this request.
        // Otherwise this same request will be intercepted for further revalidation requests

        okhttp3.Request req = requestBuilder.build();
        // This must run before call() passes call to startRunningCallIfRequired, so the shared
        // network request no longer carries stale-while-revalidate.
        call = new RawOkHttpCall<>(callFactory, responseBodyConverter, req);
      }
    } catch (Exception e) {
      subscriber.onNext(Result.error(e));
      subscriber.onCompleted();
    }
  }

  /**
   * Drops every stale-while-revalidate directive and keeps the others with their original spacing.
   * "max-age=0, stale-while-revalidate=60" becomes "max-age=0". A missing header gives an empty
   * value.
   */
  private static <R> CacheControl removeStaleWhileRevalidate(retrofit2.Call<R> call) {
    String cacheControl = call.request().header(HeaderUtils.CACHE_CONTROL);
    StringBuilder sb = new StringBuilder();
    if (cacheControl != null) {
      String[] directives = cacheControl.split(",");

      for (String directive : directives) {
        String normalizedDirective = HeaderUtils.normalize(directive);
        if (!normalizedDirective.startsWith(HeaderUtils.STALE_WHILE_REVALIDATE)) {
          sb.append(directive).append(",");
        }
      }

      if (sb.length() > 0) {
        // Remove the last ,
        sb.deleteCharAt(sb.length() - 1);
      }
    }

    return CacheControl.parse(Headers.of(HeaderUtils.CACHE_CONTROL, sb.toString()));
  }

  public void onCompleted() {
    completed = true;
  }

  @Override
  public void onError(Throwable throwable) {
    error = throwable;
  }

  @Override
  public void onNext(Result<T> resultResponse) {
    itemQueue.add(resultResponse);
  }

  @Override
  public void call(Subscriber<? super Result<T>> subscriber) {
    // This should, theoretically be not required. But it is possible that a new subscription request
    // gets issued while we are in the middle of reading everything from this poller.
    // In a race condition, it is possible that the subscriber might need to receive the
    // error or responses
    clearState();
    // A retrofit Call can be executed only once, so each subscription works on a fresh clone.
    call = call.clone();
    Thread.currentThread().getName();

    RunningCallManager runningCallManager = RunningCallManager.getInstance();

    // First make the cached request, if required
    makeCachedRequestIfRequired(subscriber);
    runningCallManager.startRunningCallIfRequired(requestKey, call, this);

    // Till the time we don't see the subscriber unsubscribing, we will keep waiting.
    // We will only read all the responses if the subscriber gets completed, or gets an error.
    // Or else, if the subscriber requests an unsubscribe, we will unsubscribe it from the
    // running call manager.
    while (true) {
      if (subscriber.isUnsubscribed()) {
        // After completion the manager has already removed the running call in emitCallResult,
        // so only an unfinished stream needs detaching.
        if (!completed && error == null) {
          // Our subscriber has unsubscribed.
          // There is no error. And the stream has not completed.
          runningCallManager.unsubscribeFromRunningCall(requestKey, this);
        }
        break;
      } else {
        // Emit as much as we can for the subscriber
        while (!subscriber.isUnsubscribed() && !itemQueue.isEmpty()) {
          subscriber.onNext(itemQueue.poll());
        }

        // If the running call has completed, complete the subscriber
        if (completed) {
          // Completion is signalled only after the queue has been drained again here, so no result
          // buffered before completion is lost.
          while (!subscriber.isUnsubscribed() && !itemQueue.isEmpty()) {
            subscriber.onNext(itemQueue.poll());
          }
          if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
          }
          break;
        }

        // If there is an error emit it
        // and complete the call
        if (error != null) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(Result.error(error));
            subscriber.onCompleted();
          }
          break;
        }

        // The running call has not finished yet,
        // keep emitting items as soon as they arrive
        try {
          // Sleep between polls to free up cpu resources.
          Thread.sleep(30);
        } catch (InterruptedException e) {
          // ignore
        }
      }
    }

    // Clear the interrupted flag
    Thread.interrupted();
  }
}
