/*
 * Declares the binding for a group of three mixer bar rows plus a turbo switch with its image and
 * label. Each row is its own MixerBarBinding attached with setContainedBinding, so its rebind
 * requests go through this parent and its pending bindings run with the parent's. The concrete
 * subclass implements setViewModel, which supplies the MixerBarsViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.options.mixer.MixerBarsViewModel;
import de.talvovio.meincongstar.features.options.mixer.TurboSwitch;

public abstract class MixerBarsBinding extends ViewDataBinding {

  @NonNull
  public final MixerBarBinding mixerBarData;
  @NonNull
  public final MixerBarBinding mixerBarSms;
  @NonNull
  public final MixerBarBinding mixerBarTelephony;
  @NonNull
  public final RelativeLayout mixerBarsLayout;
  @NonNull
  public final ImageView turboImage;
  @NonNull
  public final TextView turboLabel;
  @NonNull
  public final TurboSwitch turboSwitch;

  @Bindable
  protected MixerBarsViewModel viewModel;

  protected MixerBarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MixerBarBinding firstBar, MixerBarBinding secondBar, MixerBarBinding thirdBar,
      RelativeLayout layout, ImageView image, TextView title, TurboSwitch turboSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are stored in order: the first, second and third bar go to the data, SMS and
    // telephony fields, each registered as a contained binding right after it is assigned.
    this.mixerBarData = firstBar;
    setContainedBinding(this.mixerBarData);
    this.mixerBarSms = secondBar;
    setContainedBinding(this.mixerBarSms);
    this.mixerBarTelephony = thirdBar;
    setContainedBinding(this.mixerBarTelephony);
    this.mixerBarsLayout = layout;
    this.turboImage = image;
    this.turboLabel = title;
    this.turboSwitch = turboSwitch;
  }

  public abstract void setViewModel(@Nullable MixerBarsViewModel viewModel);
}
