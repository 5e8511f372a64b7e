/*
 * Holds one fixed array of styleable attribute ids for lookups elsewhere.
 */
package obfuscated;

/**
 * Styleable attribute ids.
 */
public final class AttrIds {

    public static final int[] ATTRS = {2130969847, 2130969850, 2130969851};

    private AttrIds() {}
}
