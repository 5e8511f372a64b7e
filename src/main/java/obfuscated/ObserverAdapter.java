/*
 * Passes completion and errors from an ErrorSink on to a ResultObserver while discarding every
 * value.
 */
package obfuscated;

public final class ObserverAdapter extends ErrorSink<Object> {
   public final ResultObserver downstream;

   public ObserverAdapter(ResultObserver downstream) {
      this.downstream = downstream;
   }

   @Override
   public final void onCompleted() {
      ResultObserver observer = this.downstream;
      observer.onCompleted();
   }

   @Override
   public final void onError(Throwable error) {
      ResultObserver observer = this.downstream;
      observer.onError(error);
   }

   /**
    * No value reaches downstream; only the terminal signals do.
    */
   @Override
   public final void onNext(Object value) {
   }
}
