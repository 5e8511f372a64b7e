/*
 * List that also exposes typed items, a summary and visitor access.
 */
package obfuscated;

import java.util.List;

public interface ItemList extends List {
    ListItem getItem(int index);

    List<?> getItems();

    ItemSummary getSummary();

    void accept(ItemVisitor visitor);
}
