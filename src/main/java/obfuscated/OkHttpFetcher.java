/*
 * Loads a request's URL as an InputStream, using Glide's priority, data-source and error types.
 * loadData builds an HTTP request, stores the callback and enqueues a call from the factory with
 * this object as its HTTP callback. onResponse or onFailure then reports back through that
 * callback. cleanup closes the stream and the response body and drops the callback. cancel stops
 * the call if loadData has created one.
 */
package obfuscated;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class OkHttpFetcher implements DataFetcher<InputStream>, HttpCallback {
   public DataFetcher.DataCallback<? super InputStream> callback;
   public final Call.Factory callFactory;
   /**
    * Volatile, so a thread calling cancel sees the call once loadData has assigned it. Before that
    * it is null and cancel does nothing.
    */
   public volatile Call call;
   public ContentLengthInputStream inputStream;
   public final Request2 request;
   public DocumentResponse response;

   public OkHttpFetcher(final Call.Factory callFactory, final Request2 request) {
      this.callFactory = callFactory;
      this.request = request;
   }

   @Override
   public final Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   @Override
   public final void cleanup() {
      // A failure to close the stream is ignored, so the response body is still closed and the
      // callback still cleared.
      try {
         final InputStream inputStream = this.inputStream;
         if (inputStream != null) {
            inputStream.close();
         }
      } catch (IOException ex) {}
      final DocumentResponse response = this.response;
      if (response != null) {
         response.close();
      }
      // Releases the callback reference held since loadData.
      this.callback = null;
   }

   @Override
   public final void onResponse(final Response response) {
      // The body is stored before the success check, so cleanup closes it on both paths.
      this.response = response.body;
      if (response.isSuccessful()) {
         final DocumentResponse response2 = this.response;
         Checks.requireNonNull(response2);
         final long contentLength = response2.contentLength();
         final InputStream inputStream = response2.source().inputStream();
         // Wraps the body stream with its reported length and keeps the wrapper, so cleanup can
         // close it.
         final ContentLengthInputStream contentStream = new ContentLengthInputStream(inputStream, contentLength);
         this.inputStream = contentStream;
         this.callback.onDataReady(contentStream);
      } else {
         // A non-success response becomes an HttpException carrying the status code and message,
         // and no stream is opened.
         this.callback.onLoadFailed(new HttpException(response.code, response.message, null));
      }
   }

   @Override
   public final void cancel() {
      final Call call = this.call;
      if (call != null) {
         call.cancel();
      }
   }

   @Override
   public final DataSource getDataSource() {
      return DataSource.REMOTE;
   }

   @Override
   public final void onFailure(final IOException ex) {
      // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
      // this tag. The callback is told of the failure either way.
      if (Log.isLoggable("OkHttpFetcher", 3)) {
         Log.d("OkHttpFetcher", "OkHttp failed to obtain result", ex);
      }
      this.callback.onLoadFailed(ex);
   }

   @Override
   public final void loadData(final Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
      final Request.Builder builder = new Request.Builder();
      final String url = this.request.url();
      Intrinsics.checkNotNullParameter(url, "url");
      String string;
      if (StringUtils.startsWith(url, "ws:", true)) {
         final String substring = url.substring(3);
         Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
         string = Intrinsics.stringPlus("http:", substring);
      } else {
         string = url;
         if (StringUtils.startsWith(url, "wss:", true)) {
            final String substring2 = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            string = Intrinsics.stringPlus("https:", substring2);
         }
      }
      final HttpUrls companion = HttpUrls.Companion;
      companion.getClass();
      builder.url = HttpUrls.parser.parse(string);
      // Every header of the source request is copied onto the new request.
      for (final Map.Entry<String, String> entry : this.request.headers.toMap().entrySet()) {
         final String s = entry.getKey();
         final String s2 = entry.getValue();
         Intrinsics.checkNotNullParameter(s, "name");
         Intrinsics.checkNotNullParameter(s2, "value");
         builder.headers.add(s, s2);
      }
      final Request build = builder.build();
      // The callback must be set before enqueueing, because onResponse and onFailure on this
      // object report through it.
      this.callback = callback;
      this.call = this.callFactory.newCall(build);
      this.call.enqueue(this);
   }
}
