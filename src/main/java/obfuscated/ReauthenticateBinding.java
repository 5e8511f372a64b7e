/*
 * Binds a reauthentication screen to its view model. It covers the info text, a password field
 * kept in sync both ways with the view model's password LiveData, the field's error message and
 * the confirm button's enabled state. setViewModel marks the binding dirty and requests a rebind.
 * executeBindings registers the three LiveData on a full pass. Afterwards their changes arrive
 * through onFieldChange as single dirty bits that refresh only their own view. Edits flow back
 * through a TextWatcher, and a click revalidates only after the form's validator passes.
 */
package obfuscated;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.PasswordEditText;
import de.talvovio.meincongstar.features.reauthentication.ReauthenticationViewModel;

/**
 * Binding of the reauthenticate layout: toolbar, info text, password field and confirm button.
 * The info text shows viewModel.infoText; the password field and viewModel.password.liveData are
 * bound both ways; the field shows the password's error message; the button is enabled by
 * viewModel.submitButtonEnabled and, once the form validates, starts viewModel.callRevalidate().
 * Built by the app's DataBinderMapperImpl for the tag "layout/reauthenticate_0".
 */
public class ReauthenticateBinding extends FlagsBinding {

  /** Views found by id: index 0 is the root layout. */
  public static final SparseIntArray viewsWithIds;

  static {
    // Each view id maps to its slot in the bindings array that mapBindings fills. The slots run
    // from 1 to 4, because slot 0 holds the root.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.reauthenticate_toolbar, 1);
    viewsWithIds.put(R.id.reauthenticate_info_text, 2);
    viewsWithIds.put(R.id.reauthenticate_password, 3);
    viewsWithIds.put(R.id.reauthenticate_confirm_button, 4);
  }

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  /** Local field ids of the observed LiveData. */
  private static final int FIELD_PASSWORD = 0;
  private static final int FIELD_ERROR_MESSAGE = 1;
  private static final int FIELD_SUBMIT_ENABLED = 2;

  /** Dirty flags: one bit per observed field, one for the view model. */
  private static final long DIRTY_PASSWORD = 0x1L;
  private static final long DIRTY_ERROR_MESSAGE = 0x2L;
  private static final long DIRTY_SUBMIT_ENABLED = 0x4L;
  /**
   * DIRTY_VIEW_MODEL and DIRTY_ALL both force a full pass. That pass re-registers all three
   * LiveData and sets the info text.
   */
  private static final long DIRTY_VIEW_MODEL = 0x8L;
  private static final long DIRTY_ALL = 0x10L;

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final Toolbar reauthenticateToolbar;
  @NonNull
  public final TextView reauthenticateInfoText;
  @NonNull
  public final PasswordEditText reauthenticatePassword;
  @NonNull
  public final Button reauthenticateConfirmButton;

  @Bindable
  protected ReauthenticationViewModel mViewModel;

  public ReauthenticateBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots hold the root layout and the four views listed in viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  private ReauthenticateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, DIRTY_ALL);
    this.rootLayout = (LinearLayout) bindings[0];
    this.reauthenticateToolbar = (Toolbar) bindings[1];
    this.reauthenticateInfoText = (TextView) bindings[2];
    this.reauthenticatePassword = (PasswordEditText) bindings[3];
    this.reauthenticateConfirmButton = (Button) bindings[4];
    // Only the root layout is cleared of its binding tag, since the other views are found by id.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);

    // Typed text goes back into the view model's password.
    this.reauthenticatePassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The view model is read at each edit, so this listener, set once, follows later
        // setViewModel calls. While none is set, typing is not forwarded.
        ReauthenticationViewModel viewModel = mViewModel;
        if (viewModel == null) {
          return;
        }
        MutableLiveData<String> liveData = viewModel.getPassword().getLiveData();
        String text = s.toString();
        // Writing only a changed value ends the round trip. executeBindings puts the LiveData
        // value into the field, and the field's watcher would otherwise write the same text back
        // and trigger another rebind.
        if (!text.equals(liveData.getValue())) {
          liveData.setValue(text);
        }
      }
    });

    this.reauthenticateConfirmButton.setOnClickListener(v -> {
      ReauthenticationViewModel viewModel = mViewModel;
      // validate() runs first and short-circuits, so callRevalidate is not reached for a form that
      // fails validation or when there is no view model.
      if (viewModel != null && viewModel.getValidator().validate()) {
        viewModel.callRevalidate();
      }
    });

    // Setting every bit makes the first executeBindings take the full path and register the
    // LiveData.
    this.dirtyFlags = -1L;
    invalidateAll();
  }

  @NonNull
  public static ReauthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.reauthenticate, null, false);
  }

  public void setViewModel(@Nullable ReauthenticationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= DIRTY_VIEW_MODEL;
    }
    // Observers of this binding's viewModel property are told of the new value before the views
    // are rebound.
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ReauthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false and leaves the view model unchanged.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ReauthenticationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps a changed LiveData to its own dirty bit. For example, a new error message (field 1)
    // sets 0x2, so only the error is refreshed. Returning true makes the binding rebind.
    long flag;
    switch (localFieldId) {
      case FIELD_PASSWORD:
        flag = DIRTY_PASSWORD;
        break;
      case FIELD_ERROR_MESSAGE:
        flag = DIRTY_ERROR_MESSAGE;
        break;
      case FIELD_SUBMIT_ENABLED:
        flag = DIRTY_SUBMIT_ENABLED;
        break;
      default:
        return false;
    }
    synchronized (this) {
      dirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets a fresh bit for the next one.
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    ReauthenticationViewModel viewModel = mViewModel;
    // A new view model or the initial pass counts as every field changed. For example, flags 0x8
    // refresh all three views, while flags 0x4 only update the button.
    boolean all = (flags & (DIRTY_VIEW_MODEL | DIRTY_ALL)) != 0;

    // With no view model, all three LiveData are null. The registrations below are then dropped,
    // and the field, error and button fall back to empty text, no error and disabled.
    LiveData<String> password = viewModel != null ? viewModel.getPassword().getLiveData() : null;
    LiveData<CharSequence> errorMessage = viewModel != null ? viewModel.getPassword().getErrorMessage() : null;
    LiveData<Boolean> submitEnabled = viewModel != null ? viewModel.getSubmitButtonEnabled() : null;

    if (all) {
      // Registering under the FIELD_ ids routes each LiveData's later changes to onFieldChange.
      // The info text is not LiveData, so it is set only on a full pass.
      updateLiveDataRegistration(FIELD_PASSWORD, password);
      updateLiveDataRegistration(FIELD_ERROR_MESSAGE, errorMessage);
      updateLiveDataRegistration(FIELD_SUBMIT_ENABLED, submitEnabled);
      if (viewModel != null) {
        reauthenticateInfoText.setText(viewModel.getInfoText());
      }
    }
    if (all || (flags & DIRTY_PASSWORD) != 0) {
      String text = password != null ? password.getValue() : null;
      CharSequence current = reauthenticatePassword.getText();
      String currentText = current != null ? current.toString() : "";
      // Only a differing value is written, so typing keeps the cursor where it is.
      if (!currentText.equals(text != null ? text : "")) {
        reauthenticatePassword.setText(text);
      }
    }
    if (all || (flags & DIRTY_ERROR_MESSAGE) != 0) {
      CharSequence message = errorMessage != null ? errorMessage.getValue() : null;
      // An empty message counts as none, so setError(null) removes the error shown on the field.
      reauthenticatePassword.setError(message != null && message.length() > 0 ? message : null);
    }
    if (all || (flags & DIRTY_SUBMIT_ENABLED) != 0) {
      Boolean enabled = submitEnabled != null ? submitEnabled.getValue() : null;
      // A null or missing value leaves the button disabled.
      reauthenticateConfirmButton.setEnabled(enabled != null && enabled);
    }
  }
}
