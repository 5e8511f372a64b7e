/*
 * Holds three untyped arguments and, on run, casts them according to type. Type 0 loads
 * EmojiCompat metadata on a given executor; any other value passes options and an old stack to
 * NavigationController.applyStack.
 */
package obfuscated;

import androidx.emoji2.text.EmojiCompatInitializer;

import de.talvovio.libs.navigation.NavigationController;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

// Runs one of two deferred tasks, selected by type.
public final class DispatchRunnable4 implements Runnable {
   public final int type;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable4(int type, Object first, Object second, Object third) {
      this.type = type;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
       Object firstArg = first;
       Object secondArg = second;
       Object thirdArg = third;

       switch (type) {
           case 0 -> {
               // These casts sit outside the try, so arguments of the wrong class throw
               // ClassCastException to the caller instead of reaching the callback.
               EmojiCompatInitializer.b loader = (EmojiCompatInitializer.b) firstArg;
               androidx.emoji2.text.d.i callback = (androidx.emoji2.text.d.i) secondArg;
               ThreadPoolExecutor executor = (ThreadPoolExecutor) thirdArg;

               try {
                   androidx.emoji2.text.d.c config = androidx.emoji2.text.a.a(loader.a);
                   if (config == null) {
                       // Thrown only to reach the catch below, which reports it to the callback.
                       throw new RuntimeException("EmojiCompat font provider not available on this device.");
                   }

                   androidx.emoji2.text.g.b metadataLoader = (androidx.emoji2.text.g.b) config.a;
                   // The executor is stored while holding the loader's lock in field d, before
                   // loading starts.
                   synchronized (metadataLoader.d) {
                       metadataLoader.f = executor;
                   }

                   config.a.a(new androidx.emoji2.text.e(callback, executor));
               } catch (Throwable error) {
                   callback.a(error);
                   executor.shutdown();
               }
           }
           // Every type other than 0 lands here, for example 1 or -5.
           default -> {
               NavigationController navigationController = (NavigationController) firstArg;
               NavigationOptions navigationOptions = (NavigationOptions) secondArg;
               List oldStack = (List) thirdArg;

               // Only the controller and oldStack are null-checked; navigationOptions may still be
               // null when passed on.
               NullChecks.requireParameter(navigationController, "this$0");
               NullChecks.requireParameter(oldStack, "$oldStack");
               navigationController.applyStack(navigationOptions, oldStack);
           }
       }
   }
}
