/*
 * JSON array wrapper over its own copy of a list of JsonValue items. Equality and hashing follow
 * the list contents, and getList hands out a further copy. toString writes each item into a
 * JSONStringer to produce array text.
 */
package obfuscated;

import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONStringer;

public final class JsonList implements Iterable<JsonValue>, JsonSerializable {
   public static final JsonList EMPTY;
   public final ArrayList items;

   public JsonList(final ArrayList items) {
      // A null list gives an empty list, which is how EMPTY is built. Otherwise the items are
      // copied, so later changes to the caller's list don't show here.
      if (items == null) {
         this.items = new ArrayList<>();
      } else {
         this.items = new ArrayList<>(items);
      }
   }

   public final JsonValue getItem(final int n) {
      // Throws IndexOutOfBoundsException for n outside 0..size-1, and the cast assumes each stored
      // item is a JsonValue.
      return (JsonValue)this.items.get(n);
   }

   public final ArrayList getList() {
      // Returns a copy, so callers can change it without touching this list.
      return new ArrayList<>(this.items);
   }

   @Override
   public final boolean equals(final Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof JsonList) {
         return this.items.equals(((JsonList)o).items);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return this.items.hashCode();
   }

   @Override
   public final String toString() {
      try {
         final JSONStringer stringer = new JSONStringer();
         stringer.array();
         final Iterator iterator = this.items.iterator();
         while (iterator.hasNext()) {
            ((JsonValue)iterator.next()).write(stringer);
         }
         stringer.endArray();
         return stringer.toString();
      }
      catch (final JSONException | StringIndexOutOfBoundsException e) {
         UALog.e(e, "JsonList - Failed to create JSON String.");
         return "";
      }
   }

   @Override
   public final JsonValue toJsonValue() {
      return JsonValue.of(this);
   }

   static {
      EMPTY = new JsonList(null);
   }

   @Override
   public final Iterator<JsonValue> iterator() {
      // Iterates the backing list directly, not a copy.
      return this.items.iterator();
   }
}
