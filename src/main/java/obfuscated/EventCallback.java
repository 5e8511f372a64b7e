/*
 * A single-method callback that receives an Event; each implementer decides how to handle it.
 */
package obfuscated;

public interface EventCallback {

   void accept( final Event event );
}
