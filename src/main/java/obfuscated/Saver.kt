/*
 * Declares how an Original value becomes a Saveable within a SaverScope.
 */
package obfuscated

public interface Saver<Original, Saveable> {
    public abstract fun save(scope: SaverScope, value: Original): Saveable
}
