/*
 * Callback receiving long position updates and notice of a changed long duration.
 */
package obfuscated;

public interface TimeListener {
    void onPositionUpdate(long position);

    void onDurationChanged(long duration);
}
