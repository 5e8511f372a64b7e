/*
 * Callbacks for selecting a list item and toggling its checked state.
 */
package obfuscated;

public interface ItemSelectionListener {
    void onItemSelected(final ListItem p0, final int p1);
    
    void onItemCheckedChanged(final ListItem p0, final int p1, final boolean p2);
}
