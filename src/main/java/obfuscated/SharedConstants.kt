/*
 * Holds a single revision constant, exposed as a static field for Java callers.
 */
package obfuscated

@ClassMarker
public class SharedConstants {
    public companion object {
        @JvmField
        public val REVISION: Int = 1
    }
}
