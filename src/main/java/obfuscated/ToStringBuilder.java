/*
 * Builds a string of the form name{a=1, b=2} from a singly linked list of name/value entries, kept
 * in the order they were added. head is an empty placeholder, so addEntry can always link after
 * tail, and toString starts from head.next.
 */
package obfuscated;

import java.util.Arrays;

import javax.annotation.CheckForNull;

public final class ToStringBuilder {
   public final String name;
   public final ToStringEntry head;
   public ToStringEntry tail;

   public ToStringBuilder(final String name) {
      this.head = new ToStringEntry(0);
      this.tail = this.head;
      this.name = name;
   }

   public final void addEntry(@CheckForNull final String value, final String name) {
      final ToStringEntry next = new ToStringEntry(0);
      this.tail.next = next;
      this.tail = next;
      next.value = value;
      next.name = name;
   }

   @Override
   public final String toString() {
      final StringBuilder sb = new StringBuilder(32);
      sb.append(this.name).append('{');
      // The separator starts empty and becomes ", " after the first entry, so the output never has
      // a leading comma.
      String s = "";
      ToStringEntry next;
      for (ToStringEntry toStringEntry = this.head.next; toStringEntry != null; toStringEntry = next) {
         final Object value = toStringEntry.value;
         sb.append(s);
         s = ", ";
         // An entry with a null name prints its value alone, with no "=".
         if (toStringEntry.name != null) {
            sb.append(toStringEntry.name).append('=');
         }
         // Arrays go through deepToString wrapped in a one-element array, then the outer brackets
         // are cut off, so nested arrays print their contents. For example, int[]{1,2} gives "[[1,
         // 2]]", which becomes "[1, 2]".
         if (value != null && value.getClass().isArray()) {
            final String deepToString = Arrays.deepToString(new Object[] { value });
            sb.append((CharSequence)deepToString, 1, deepToString.length() - 1);
         } else {
            // Other values, including null, go through StringBuilder.append, so null prints as
            // "null".
            sb.append(value);
         }
         next = toStringEntry.next;
      }
      sb.append('}');
      return sb.toString();
   }
}
