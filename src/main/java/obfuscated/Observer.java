/*
 * Callback contract with completion, error and next notifications, where next carries a
 * Disposable.
 */
package obfuscated;

public interface Observer {
   void onCompleted();

   void onError(final Throwable p0);

   void onNext(final Disposable p0);
}
