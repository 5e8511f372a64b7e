/*
 * List of strings whose backing entries may be String, zzdb or byte[] values. get converts an
 * entry to a String on demand and writes the String back when allowed, so later reads skip the
 * conversion. Mutations go through ensureMutable and bump modCount. Bulk adds from another
 * LazyStringSource copy its raw entries without converting them. rawElements, rawGet and
 * copyWithCapacity expose or copy the backing entries unconverted.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends GuardedList implements RandomAccess, LazyStringSource {
    /**
     * Backing entries hold String, zzdb or byte[] values; any other type makes get fail with
     * ClassCastException.
     */
    public final List strings;

    static {
        new LazyStringArrayList((Object) null);
    }

    /**
     * Default capacity of 10.
     */
    public LazyStringArrayList() {
        this(10);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(Collection collection) {
        // Appends at the end by delegating to the indexed addAll.
        return addAll(this.strings.size(), collection);
    }

    public LazyStringArrayList(int capacity) {
        super(true);
        this.strings = new ArrayList(capacity);
    }

    /**
     * Wraps the given list directly; copyWithCapacity uses this, so the copy owns its new list.
     */
    public LazyStringArrayList(ArrayList arrayList) {
        super(true);
        this.strings = arrayList;
    }

    // Immutable instance backed by an empty list
    public LazyStringArrayList(Object unused) {
        super(false);
        this.strings = Collections.emptyList();
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object element) {
        ensureMutable();
        // Only String elements are accepted; other types throw ClassCastException.
        this.strings.add(i, (String) element);
        this.modCount++;
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // Raw entries are copied as they are, so byte[] or zzdb entries stay unconverted until
        // read.
        if (collection instanceof LazyStringSource) {
            collection = ((LazyStringSource) collection).rawElements();
        }
        boolean addAll = this.strings.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    @Override // obfuscated.GuardedList, java.util.AbstractList, java.util.List
    public final void clear() {
        ensureMutable();
        this.strings.clear();
        this.modCount++;
    }

    @Override // obfuscated.LazyStringSource
    public final LazyStringSource unmodifiableView() {
        // A mutable list gets a read-only wrapper; an immutable one is returned as itself.
        if (mutable) {
            return new UnmodifiableStringView(this);
        }
        return this;
    }

    @Override // obfuscated.CopyableList
    public final CopyableList copyWithCapacity(int i) {
        // Copies the raw entries into a new mutable list with the requested capacity. For a list
        // of size 3, capacity 10 makes a copy and capacity 2 throws IllegalArgumentException.
        List list = this.strings;
        if (i >= list.size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(list);
            return new LazyStringArrayList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override // obfuscated.LazyStringSource
    public final List rawElements() {
        // Read-only live view of the backing entries, unconverted.
        return Collections.unmodifiableList(this.strings);
    }

    @Override // obfuscated.LazyStringSource
    public final Object rawGet(int i) {
        return this.strings.get(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public final int size() {
        return this.strings.size();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        // Returns the removed entry converted to a String but caches nothing, since the entry is
        // gone.
        ensureMutable();
        Object removed = this.strings.remove(i);
        this.modCount++;
        return removed instanceof String ? (String) removed : removed instanceof zzdb ? ((zzdb) removed).R(Encodings.UTF8) : new String((byte[]) removed, Encodings.UTF8);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object element) {
        ensureMutable();
        // set keeps the size, so modCount is left alone; the previous entry is returned converted.
        Object previous = this.strings.set(i, (String) element);
        return previous instanceof String ? (String) previous : previous instanceof zzdb ? ((zzdb) previous).R(Encodings.UTF8) : new String((byte[]) previous, Encodings.UTF8);
    }

    @Override // java.util.AbstractList, java.util.List
    public final String get(int i) {
        // Strings are returned directly; a zzdb entry goes through R and is replaced only when L
        // returns true.
        List list = this.strings;
        Object element = list.get(i);
        if (element instanceof String) {
            return (String) element;
        }
        if (element instanceof zzdb) {
            zzdb byteString = (zzdb) element;
            String decoded = byteString.R(Encodings.UTF8);
            if (byteString.L()) {
                list.set(i, decoded);
            }
            return decoded;
        }
        byte[] bytes = (byte[]) element;
        // Malformed bytes are replaced during decoding rather than throwing, so invalid input
        // still yields a string, just not a cached one.
        String decoded = new String(bytes, Encodings.UTF8);
        // Cache the decoded string only when the bytes are valid UTF-8
        if (com.google.android.gms.internal.mlkit_vision_barcode_bundled.x.a.a(0, 0, bytes.length, bytes) == 0) {
            list.set(i, decoded);
        }
        return decoded;
    }
}
