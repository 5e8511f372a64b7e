/*
 * Keeps the views of the activation card scanner screen: a CameraView, a ScannerGraphic, a user
 * hint text and a RelativeLayout root. It also keeps the ScanPrepaidActivationCardViewModel they
 * are bound to. setViewModel is abstract, so a subclass stores the view model and rebinds.
 * getViewModel returns the stored reference.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardViewModel;
import de.talvovio.meincongstar.features.activatesim.scan.ScannerGraphic;
import de.talvovio.meincongstar.shared.ui.customviews.camera.CameraView;

/**
 * Holds the camera view, the scanner overlay and the user hint of the activation card scanner;
 * the subclass does the binding.
 */
public abstract class ScanActivationCardBinding extends ViewDataBinding {

  @NonNull
  public final CameraView cameraView;
  @NonNull
  public final ScannerGraphic scanActivationCardGraphic;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView scanActivationCardUserHint;

  /**
   * Written by the subclass's setViewModel and read on each binding pass. It stays null until set.
   */
  @Bindable
  protected ScanPrepaidActivationCardViewModel mViewModel;

  /**
   * The four views are stored as given, in the order cameraView, scanActivationCardGraphic,
   * rootLayout, scanActivationCardUserHint. _localFieldCount goes to ViewDataBinding.
   */
  protected ScanActivationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView, ScannerGraphic scanActivationCardGraphic, RelativeLayout rootLayout,
      TextView scanActivationCardUserHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.scanActivationCardGraphic = scanActivationCardGraphic;
    this.rootLayout = rootLayout;
    this.scanActivationCardUserHint = scanActivationCardUserHint;
  }

  public abstract void setViewModel(@Nullable ScanPrepaidActivationCardViewModel viewModel);

  /**
   * Returns the last stored view model, or null if none has been set.
   */
  @Nullable
  public ScanPrepaidActivationCardViewModel getViewModel() {
    return mViewModel;
  }
}
