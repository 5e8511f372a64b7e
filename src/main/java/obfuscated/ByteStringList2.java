/*
 * Extends List with an unmodifiable view, raw item access by index, appending a ByteString, and a
 * way to get an immutable form.
 */
package obfuscated;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

public interface ByteStringList2 extends List {

   List<?> getUnmodifiableView();

   Object getItem( int index );

   void addByteString( ByteString byteString );

   ByteStringList2 makeImmutable();
}
