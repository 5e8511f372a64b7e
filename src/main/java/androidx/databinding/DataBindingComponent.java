package androidx.databinding;

/**
 * The data-binding compiler writes this interface for each app, with one getter per class that
 * holds instance binding adapters. All of this app's binding adapters are static methods, so the
 * bindings call no getter and the interface has no members.
 */
public interface DataBindingComponent {
}
