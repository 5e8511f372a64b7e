/*
 * Presentation kinds whose toString returns a fixed string rather than the constant name; MADEIRA
 * prints as PRE_PAID_MIXER.
 */
package de.talvovio.meincongstar.features.main.mars;

public enum ServicePresentation {
    CLASSIC("CLASSIC"),
    MADEIRA("PRE_PAID_MIXER"),
    POST_PAID_MIXER("POST_PAID_MIXER");

    private final String name;

    ServicePresentation(String s) {
        name = s;
    }

    @Override
    public String toString() {
        return name;
    }
}
