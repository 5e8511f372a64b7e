/*
 * Starts the session as soon as this observer is attached; detaching does nothing.
 */
package obfuscated;

public final class ActionListener implements StateObserver {
   @Override
   public final void onAttach(Session sessionToken) {
      sessionToken.start();
   }

   @Override
   public final void onDetach(Session sessionToken) {
   }
}
