/*
 * Contract for loading data of type T asynchronously. Results arrive through DataCallback's
 * onDataReady or onLoadFailed. cancel and cleanup end a load.
 */
package obfuscated;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {
    void cancel();

    void cleanup();

    Class<T> getDataClass();

    DataSource getDataSource();

    void loadData(Priority priority, DataCallback<? super T> dataCallback);

    public interface DataCallback<T> {
        void onDataReady(T t);

        void onLoadFailed(Exception exc);
    }
}
