/*
 * Holds an enabled flag and a value; only the no-arg constructor sets enabled, to false.
 */
package obfuscated;

@Deprecated
public final class RemoteConfigHolder {

    public Boolean enabled;

    public String value;

    public RemoteConfigHolder() {
        this.enabled = Boolean.FALSE;
    }

    public RemoteConfigHolder(int i) {
    }
}
