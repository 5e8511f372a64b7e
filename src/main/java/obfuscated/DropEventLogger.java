/*
 * Contract for reporting counts of dropped log events with a LogEventDropped.Reason and a source
 * string, plus flush and delegate access.
 */
package obfuscated;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface DropEventLogger {
   void flush();

   DropDelegate getDelegate();

   void logDropped(long droppedCount, LogEventDropped.Reason reason, String source);
}
