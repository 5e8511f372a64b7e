/*
 * Delivers the j() value of a task result to the holder's success callback. It holds the holder's
 * lock while checking and calling, and does nothing when no callback is set.
 */
package obfuscated;

public final class SuccessNotifier implements Runnable {

   public final TaskHolder target;

   public final TaskResult result;

   public SuccessNotifier( TaskHolder target, TaskResult result ) {
      this.target = target;
      this.result = result;
   }

   @Override public final void run() {
      synchronized (target.lock) {
         if (target.callback != null) {
            target.callback.onSuccess(result.j());
         }
      }
   }
}
