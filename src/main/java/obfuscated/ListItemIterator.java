/*
 * Iterator over a zzar list: the base receives the size, read once at construction, plus the start
 * index, and getItem fetches by position.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_common.zzar;

public final class ListItemIterator extends IndexedIteratorBase {
   public final zzar list;

   public ListItemIterator(zzar list, int index) {
      super(list.size(), index);
      this.list = list;
   }

   @Override
   public final Object getItem(int index) {
      return this.list.get(index);
   }
}
