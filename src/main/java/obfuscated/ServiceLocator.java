/*
 * Interface exposing session, analytics, storage, event listeners and a string transformer.
 */
package obfuscated;

public interface ServiceLocator {

    Session getSession();

    Analytics getAnalytics();

    Storage getStorage();

    ListenerRegistry<Event> getListeners();

    StringTransformer getConfig();
}
