/*
 * Abstract source whose subclasses supply the list of item entries.
 */
package obfuscated;

import java.util.List;

public abstract class ItemProvider2 {

    public abstract List<ItemEntry> getItems();

}
