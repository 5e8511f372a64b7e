package obfuscated;

/**
 * One tab of a bound TabLayout: its text and the text appearance it is shown in.
 */
public final class SwitchTintItem {

    public final CharSequence text;
    public final int textAppearance;

    public SwitchTintItem(CharSequence text, int textAppearance) {
        this.text = text;
        this.textAppearance = textAppearance;
    }
}
