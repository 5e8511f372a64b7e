/*
 * Glide model loader that turns media-store content Uris into local Files. handles accepts a Uri
 * only when MediaStoreUtils reports it as a media-store Uri. buildLoadData pairs a UriKey with a
 * MediaStoreFileFetcher. The fetcher queries the content resolver for the _data column and
 * delivers a File built from that path, or a FileNotFoundException when no path is found. The
 * factory builds a new loader around its Context on each build call.
 */
package obfuscated;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreUriLoader implements ModelLoader {
  public final Context context;

  public MediaStoreUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    // The model must be a Uri, or the cast throws ClassCastException. Width, height and options do
    // not affect the result.
    Uri uri = (Uri) model;
    return new ModelLoader.LoadData<>(new UriKey(uri), new MediaStoreFileFetcher(context, uri));
  }

  @Override
  public final boolean handles(Object model) {
    return MediaStoreUtils.isMediaStoreUri((Uri) model);
  }

  /** Factory for loading {@link File}s from {@link Uri}s. */
  public static final class MediaStoreUriLoaderFactory
      implements ModelLoaderFactory<Uri, File> {
    public final Context context;

    public MediaStoreUriLoaderFactory(Context context) {
      this.context = context;
    }

    @Override
    public final ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreUriLoader(context);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }

  public static final class MediaStoreFileFetcher implements DataFetcher<File> {
    /**
     * Only this one column is requested; the fetcher reads it as the file path.
     */
    public static final String[] PROJECTION =
        new String[] {"_data"};

    public final Context context;
    public final Uri uri;

    public MediaStoreFileFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super File> callback) {
      Cursor cursor = null;
      String path = null;
      try {
        // The query runs synchronously on the calling thread. Because cancel does nothing, a
        // started query always runs to completion.
        cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        // Only the first row is read. A null cursor or an empty result leaves path null, which is
        // reported as a failure below.
        if (cursor != null && cursor.moveToFirst()) {
          // A missing column throws IllegalArgumentException, which reaches the caller instead of
          // the callback.
          int columnIndex = cursor.getColumnIndexOrThrow("_data");
          path = cursor.getString(columnIndex);
        }
      } finally {
        // Closing in finally releases the cursor even when reading the column throws.
        if (cursor != null) {
          cursor.close();
        }
      }

      // Covers both a null path and an empty one.
      if (TextUtils.isEmpty(path)) {
        callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        return;
      }

      // The path is not checked for existence before the File is delivered.
      File file = new File(path);
      callback.onDataReady(file);
    }

    @Override
    public final void cleanup() {
      // Do nothing.
    }

    @Override
    public final void cancel() {
      // Do nothing.
    }

    @Override
    public final Class<File> getDataClass() {
      return File.class;
    }

    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
