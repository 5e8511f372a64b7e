/*
 * Turns a Retrofit call into an Observable of Result items that is driven by ObservableCall and
 * shares network work through RunningCallManager. A RequestKey derived from the request decides
 * whether a subscription may join a call already in flight. Failures never reach subscribers as
 * onError; they arrive as a single error Result.
 */
package retrofit2.adapter.rxjava;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;

import rx.Observable;

@SuppressWarnings("WeakerAccess")
public final class ResultCallAdapter<R> implements CallAdapter<Result<R>, Observable<Result<R>>> {

  private final OkHttpClient client;
  private final Type responseType;
  private final Converter<ResponseBody, R> responseBodyConverter;

  ResultCallAdapter(Type responseType, Converter<ResponseBody, R> responseBodyConverter, OkHttpClient client) {
    this.responseType = responseType;
    this.responseBodyConverter = responseBodyConverter;
    this.client = client;
  }

  @NonNull @Override public Type responseType() {
    return responseType;
  }

  private Observable<Result<R>> callToObservable(final Call<R> call) {
    try {

      RequestKey requestKey = ResultCallAdapter.getRequestKey(call.request());
      // retry(2L) resubscribes up to twice after an onError, and each resubscription clears
      // ObservableCall's state and clones its call. The final error becomes one Result.error item.
      return Observable.create(new ObservableCall<>(call, requestKey, client, responseBodyConverter))
          .retry(2L)
          .onErrorResumeNext(e -> Observable.just(Result.error(e)));

    } catch (Exception e) {
      // Failures while building the key or observable, such as reading the request, become a
      // one-item error stream.
      return Observable.just(Result.error(e));
    }
  }

  private static RequestKey getRequestKey(Request request) {
    String httpMethod = request.method();
    URI uri = request.url().uri();

    boolean isGetRequest = "GET".equalsIgnoreCase(httpMethod);
    boolean isMockCall = uri.getHost().equalsIgnoreCase("localhost");

    // Use a random UUID for this call, so that it definitely does not join any existing call
    // Except: for known GET requests to the backend, we were fine with left-joining
    Object body = isGetRequest && !isMockCall ? null : UUID.randomUUID().toString();

    // Requests that differ only in Cache-Control directives, for example one carrying
    // stale-while-revalidate, get different keys and do not join.
    String cacheControlHeader = request.headers().get(HeaderUtils.CACHE_CONTROL);

    return new RequestKey(httpMethod, uri.toString(), cacheControlHeader, body);
  }

  @NonNull @Override public Observable<Result<R>> adapt(@NonNull Call<Result<R>> call) {
    // Unchecked cast that type erasure allows at runtime.
    return callToObservable((Call<R>) call);
  }

}
