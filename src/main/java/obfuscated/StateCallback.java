package obfuscated;

/**
 * Only page selection is forwarded; state and scroll changes are ignored.
 */
public final class StateCallback implements PagerView.PageListener {
    public final ValueChangeCallback callback;

    public StateCallback(ValueChangeCallback callback) {
        this.callback = callback;
    }

    @Override // obfuscated.PagerView.PageListener
    public final void onStateChanged(int state) {
    }

    @Override // obfuscated.PagerView.PageListener
    public final void onSelected(int position) {
        ValueChangeCallback valueChangeCallback = this.callback;
        // With a null callback, selection does nothing.
        if (valueChangeCallback != null) {
            valueChangeCallback.notifyChanged();
        }
    }

    @Override // obfuscated.PagerView.PageListener
    public final void onScrolled(int position, float offset) {
    }
}
