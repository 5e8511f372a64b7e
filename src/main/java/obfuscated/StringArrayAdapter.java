/*
 * Configures the array adapter base for String[] with a collection factory and a string element
 * adapter.
 */
package obfuscated;

public final class StringArrayAdapter extends ArrayAdapterBase<String[]> {

   public StringArrayAdapter() {
      super(new CollectionFactory(), new StringElementAdapter());
   }
}
