/*
 * List whose implementations also supply prepareItems and finishItems hooks.
 */
package obfuscated;

import java.util.List;

public interface MutableItemList<T> extends List<T> {
   void prepareItems();
   void finishItems();

   abstract class TypeBound<T extends MutableItemList> {
   }
}
