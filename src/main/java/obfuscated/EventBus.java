/*
 * Event bus backed by executors. Each listener is stored with the bus's executor, and dispatch
 * hands an event to every stored listener on that executor. While pendingEvents is non-null,
 * dispatch only queues events in it and delivers nothing. Map and queue access happens under the
 * instance lock, and executor hand-off happens outside it.
 */
package obfuscated;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class EventBus implements EventHandler, ExecutorLike {
   public final Executor executor;
   public final HashMap listenersByType;
   public ArrayDeque pendingEvents;

   public EventBus(final Executor executor) {
      this.listenersByType = new HashMap();
      this.pendingEvents = new ArrayDeque();
      this.executor = executor;
   }

   @Override
   public final void addListener(final Listener listener) {
      final Executor executor = this.executor;
      synchronized (this) {
         // getClass works as a null check, so a null executor throws here before anything is
         // stored.
         executor.getClass();
         // Every listener is filed under the ChangeEvent key, so one ConcurrentHashMap holds them
         // all, and adding the same listener twice leaves a single entry.
         if (!this.listenersByType.containsKey(ChangeEvent.class)) {
            this.listenersByType.put(ChangeEvent.class, new ConcurrentHashMap<>());
         }
         ((ConcurrentHashMap)this.listenersByType.get(ChangeEvent.class)).put(listener, executor);
      }
   }

   public final synchronized Set<Map.Entry<Subscriber<Object>, Executor>> getListeners(final Event2<?> event2) {
      final HashMap listenersByType = this.listenersByType;
      event2.getClass();
      // The lookup uses the ChangeEvent key whatever event is passed, so it returns every
      // registered listener, and an empty set if none was ever added.
      final Map map = (Map)listenersByType.get(ChangeEvent.class);
      if (map == null) {
         return Collections.emptySet();
      }
      return map.entrySet();
   }

   public final void dispatch(final Event2<?> event) {
      event.getClass();
      synchronized (this) {
         final ArrayDeque pendingEvents = this.pendingEvents;
         // A non-null queue means delivery is deferred: the event is kept and the method returns
         // without reaching any listener.
         if (pendingEvents != null) {
            pendingEvents.add(event);
            return;
         }
      }
      for (final Map.Entry<Subscriber<Object>, Executor> entry : this.getListeners(event)) {
         // Each listener is run through the executor stored with it, by a DispatchRunnable3 that
         // carries the entry and the event.
         entry.getValue().execute(new DispatchRunnable3(entry, 5, event));
      }
   }
}
