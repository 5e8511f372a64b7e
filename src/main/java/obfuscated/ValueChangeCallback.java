package obfuscated;

import androidx.databinding.InverseBindingListener;

/**
 * Notified when a bound value changes in the view (text typed, page or tab selected), so that a
 * binding can write it back to its view model. It is the data-binding library's
 * InverseBindingListener under the app's name: its one method is onChange().
 */
public interface ValueChangeCallback extends InverseBindingListener {
}
