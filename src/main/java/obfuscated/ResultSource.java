/*
 * Publishes results to observers. Result2 carries either a value or an error, and liveResults
 * holds the current one. The observers map is kept alongside it. Each ResultObserver starts active
 * and passes every change it receives to its executor inside an IndexedRunnable, so observers are
 * called on their own executors.
 */
package obfuscated;

import androidx.camera.core.impl.CameraInternal;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultSource<T> implements ValueObservable<T> {
    public final HashMap observers = new HashMap<>();
    public final MutableValue<Result2<T>> liveResults = new MutableValue<>();

    public static final class Result2<T> {
        public final T value;
        public final Throwable error;

        /**
         * Stores the camera state as the value and leaves error null, so a result built this way
         * always reports a value.
         */
        public Result2(CameraInternal.State state) {
            this.value = (T) state;
            this.error = null;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("[Result: <");
            Throwable th = this.error;
            // Prints the error when there is one and the value otherwise; a value X prints as
            // "[Result: <Value: X>]".
            return TextUtil.appendAll(sb, th == null ? "Value: ".concat(String.valueOf(this.value)) : "Error: ".concat(String.valueOf(th)), ">]");
        }
    }

    public static final class ResultObserver<T> implements ChangeListener {
        public final Executor executor;
        public final ValueObservable.Observer<? super T> observer;
        public final AtomicBoolean active = new AtomicBoolean(true);

        public ResultObserver(Executor executor, androidx.camera.view.a listener) {
            this.executor = executor;
            this.observer = (ValueObservable.Observer<? super T>) listener;
        }

        @Override
        public final void onChanged(Object obj) {
            Result2 result2 = (Result2) obj;
            // The change is not handled on the caller's thread; it is wrapped with selector 2 and
            // this observer and run on the executor.
            this.executor.execute(new IndexedRunnable(this, 2, result2));
        }
    }
}
