/*
 * Copies the theme's default spacing once, when each instance is constructed.
 */
package obfuscated

public class SpacingDefaults {
    public val spacing: Float

    init {
        this.spacing = ThemeTokens.defaults.spacing
    }
}
