/*
 * Measurer whose measure hook leaves the layout info unchanged unless overridden.
 */
package obfuscated;

public class LayoutMeasurer2 {

    public void measure(float height, float width, LayoutInfo mutableLayoutInfo) {
    }
}
