/*
 * Base constraint helper that keeps per-key float maps for sizes, paddings and margins, a bias
 * that starts at 0.5 and a chain style that starts at SPREAD. Each getter returns the value stored
 * for a key, or 0 when the key is absent.
 */
package obfuscated;

import androidx.constraintlayout.core.state.State;

import java.util.HashMap;

public class StateHelperBase extends androidx.constraintlayout.core.state.c {
    /**
     * May be null; getHeight treats a null map the same as a missing key and returns 0.
     */
    public HashMap<String, Float> heights;
    public HashMap<String, Float> widths;
    public float bias = 0.5F;
    @Deprecated
    public final HashMap<String, Float> deprecatedWidths = new HashMap<>();
    @Deprecated
    public final HashMap<String, Float> deprecatedPaddings = new HashMap<>();
    @Deprecated
    public final HashMap<String, Float> deprecatedMargins = new HashMap<>();
    public State.Chain style = State.Chain.SPREAD;

    public StateHelperBase(State state, State.Helper helper) {
        super(state, helper);
    }

    public final float getPadding(String key) {
        HashMap<String, Float> map = this.deprecatedPaddings;
        if (map.containsKey(key)) {
            // A key present with a null value passes containsKey and then throws
            // NullPointerException on floatValue.
            return map.get(key).floatValue();
        }
        return 0.0f;
    }

    public final float getHeight(String key) {
        HashMap<String, Float> map = this.heights;
        if (map == null || !map.containsKey(key)) {
            return 0.0f;
        }
        return this.heights.get(key).floatValue();
    }

    public final float getMargin(String key) {
        HashMap<String, Float> map = this.deprecatedMargins;
        if (map.containsKey(key)) {
            return map.get(key).floatValue();
        }
        return 0.0f;
    }

    /**
     * For example, with widths null or lacking "a", getWidth("a") returns 0.0; with {"a": 12.0} it
     * returns 12.0.
     */
    public final float getWidth(String key) {
        HashMap<String, Float> map = this.widths;
        if (map == null || !map.containsKey(key)) {
            return 0.0f;
        }
        return this.widths.get(key).floatValue();
    }
}
