package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyViewModel;

/**
 * Binding of the older privacy layout: toolbar, the policy text, a progress bar while the policy
 * loads and the accept button, which shows only when the screen was started for a result and
 * reports the acceptance to the view model. Built by the older DataBinderMapperImpl for the tag
 * "layout/privacy_0".
 */
public class PrivacyBinding extends ViewDataBinding {

  /** The views found by id, with their slot in the bindings array. */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.privacy_toolbar, 1);
    viewsWithIds.put(R.id.privacy_text, 2);
    viewsWithIds.put(R.id.privacy_progress, 3);
    viewsWithIds.put(R.id.privacy_accept_button, 4);
  }

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView privacyText;
  @NonNull
  public final ProgressBar progress;
  @NonNull
  public final Button acceptButton;

  @Bindable
  protected PrivacyViewModel mViewModel;

  /** 0x1 startedForResult, 0x2 loadingPolicy, 0x4 the view model, 0x8 a full rebind. */
  private long dirtyFlags = -1L;

  public PrivacyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  private PrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2);
    this.toolbar = (Toolbar) bindings[1];
    this.privacyText = (TextView) bindings[2];
    this.progress = (ProgressBar) bindings[3];
    this.acceptButton = (Button) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable PrivacyViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public PrivacyViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((PrivacyViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    PrivacyViewModel viewModel = mViewModel;
    boolean startedForResult = false;
    boolean loading = false;
    if (viewModel != null) {
      updateLiveDataRegistration(0, viewModel.getStartedForResult());
      updateLiveDataRegistration(1, viewModel.getLoadingPolicy());
      startedForResult = Boolean.TRUE.equals(viewModel.getStartedForResult().getValue());
      loading = Boolean.TRUE.equals(viewModel.getLoadingPolicy().getValue());
      acceptButton.setOnClickListener(v -> viewModel.acceptPrivacy());
    } else {
      acceptButton.setOnClickListener(null);
    }
    acceptButton.setVisibility(startedForResult ? View.VISIBLE : View.GONE);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
