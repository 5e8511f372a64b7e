package obfuscated;

import android.view.View;

/**
 * Click listener of the app's data bindings: forwards a click together with the fixed id given at
 * construction, so one {@link Listener} (the binding) can tell its source views apart.
 */
public final class ClickCallback implements View.OnClickListener {

  public interface Listener {
    void onClick(int sourceId, View view);
  }

  final Listener listener;
  final int sourceId;

  public ClickCallback(Listener listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    listener.onClick(sourceId, view);
  }
}
