/*
 * Task listener that ignores the result and routes the stored intent through
 * IntentRouter.routeIntentBlocking on the calling thread.
 */
package obfuscated;

import android.content.Intent;

public final class IntentDispatchAction implements ActionListener3 {
   public final IntentRouter router;
   public final Intent intent;

   public IntentDispatchAction(IntentRouter router, Intent intent) {
      this.router = router;
      this.intent = intent;
   }

   @Override
   public final void accept(TaskResult result) {
      router.routeIntentBlocking(intent);
   }
}
