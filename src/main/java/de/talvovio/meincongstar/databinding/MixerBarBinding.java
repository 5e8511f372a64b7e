/*
 * Declares the binding for one mixer bar row. It holds final references to the image that opens a
 * marker's footnote, the info bubble, the label, the price text and the snap seek bar, plus the
 * bindable MixerBars.Bar that supplies their content. The concrete subclass implements setBar and
 * decides which views refresh for each change.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.options.mixer.InfoBubble;
import de.talvovio.meincongstar.features.options.mixer.MixerBars;
import de.talvovio.meincongstar.features.options.mixer.SnapSeekBar;

public abstract class MixerBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;
  @NonNull
  public final InfoBubble bubble;
  @NonNull
  public final TextView label;
  @NonNull
  public final TextView footnote;
  @NonNull
  public final SnapSeekBar seekBar;

  @Bindable
  protected MixerBars.Bar bar;

  protected MixerBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, InfoBubble bubble, TextView label, TextView footnote,
      SnapSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.bubble = bubble;
    this.label = label;
    this.footnote = footnote;
    this.seekBar = seekBar;
  }

  /**
   * Passing null clears the row: on the next pass every bound value falls back to null, zero or
   * false.
   */
  public abstract void setBar(@Nullable MixerBars.Bar bar);
}
