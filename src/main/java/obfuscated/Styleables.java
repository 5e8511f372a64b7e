package obfuscated;

import de.talvovio.ja.R;

/**
 * Attribute sets the app's custom views read from their layout attributes.
 */
public final class Styleables {

    private Styleables() {
    }

    /** CircleIndicator: index 0 the item height, index 1 the vertical padding. */
    public static final int[] CIRCLE_INDICATOR = R.styleable.CircleIndicator;
}
