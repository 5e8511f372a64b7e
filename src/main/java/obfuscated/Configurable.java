/*
 * Contract for a named configurable item exposing its source, extras, three state flags and a
 * listener hook.
 */
package obfuscated;

import java.util.Map;

public interface Configurable {

    ConfigSource getSource();

    String getName();

    Map<String, Object> getExtras();

    boolean isActive();

    boolean isEnabled();

    void setListener(ConfigListener listener);

    boolean isReady();
}
