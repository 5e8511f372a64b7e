/*
 * Abstract base giving each instance two separate hash sets, listeners and observers.
 */
package obfuscated;

import java.util.HashSet;

public abstract class ListenerSets {
    public final HashSet listeners = new HashSet<>();
    public final HashSet observers = new HashSet<>();
}
