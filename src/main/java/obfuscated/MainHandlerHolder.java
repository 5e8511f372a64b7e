/*
 * Lazily creates one shared holder whose MainThreadHandler is bound to the main Looper. It
 * publishes the holder through a compare-and-set, so racing threads all end up with the same
 * instance.
 */
package obfuscated;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class MainHandlerHolder {
   public static final AtomicReference<MainHandlerHolder> instanceRef = new AtomicReference<>();
   public final MainThreadHandler mainHandler;

   public static MainThreadHandler getMainHandler() {
      AtomicReference<MainHandlerHolder> ref = instanceRef;
      MainHandlerHolder holder = ref.get();
      if (holder == null) {
         // Built before the race is decided; if another thread wins, this holder and its handler
         // are simply dropped.
         holder = new MainHandlerHolder();

         while(true) {
            if (ref.compareAndSet(null, holder)) {
               return holder.mainHandler;
            }

            // Another thread installed its instance first; use that one.
            MainHandlerHolder installed = ref.get();
            // A null here means the slot is empty again, so the loop retries the compare-and-set.
            if (installed != null) {
               return installed.mainHandler;
            }
         }
      } else {
         return holder.mainHandler;
      }
   }

   private MainHandlerHolder() {
      AtomicReference<Sentinel> sentinelRef = Bootstrap.holder.value;
      Sentinel current = sentinelRef.get();
      if (current == null) {
         current = Sentinel.INSTANCE;

         // Retries until the sentinel slot holds a value, whether that value was set here or by
         // another thread.
         while(!sentinelRef.compareAndSet(null, current) && sentinelRef.get() == null) {
         }
      }

      // getClass only makes a null sentinel fail fast with a NullPointerException.
      sentinelRef.get().getClass();
      this.mainHandler = new MainThreadHandler(Looper.getMainLooper());
   }
}
