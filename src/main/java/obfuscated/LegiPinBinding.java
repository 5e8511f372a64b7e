/*
 * Binds the legi_pin screen's views to a LegiPinViewModel in both directions. bind finds the views
 * by id, hides the lock notice and the PIN input until state arrives, and schedules a first
 * rebind. setViewModel and setLifecycleOwner each mark the binding dirty and request a rebind.
 * executeBindings subscribes to the view model's flows only when both are present, and only once
 * for each view model and owner pair. Typed text goes back through a TextWatcher into the input's
 * text flow, and each direction writes only a value that differs from what the other side already
 * holds, so the two never echo each other.
 */
package obfuscated;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

/**
 * Binding of the legi_pin layout for LegiPinScreen: the toolbar, the notice shown while the
 * customer's contact data is locked, the stored PIN and the PIN input. It binds the view model's
 * state to the views once both the view model and the lifecycle owner are set: the stored PIN (or
 * the not-set text), the edit mode (PIN text or input), the input and its validation message, and
 * the lock notice. What is typed goes back into the view model's input.
 */
public class LegiPinBinding extends FlagsBinding {

  /** The legi_pin layout's views, all found by id. */
  public static final SparseIntArray viewsWithIds = null;

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final Toolbar legiPinToolbar;
  @NonNull
  public final InfoTextView legiPinAttention;
  @NonNull
  public final LinearLayout legiPinContainer;
  @NonNull
  public final TextView legiPinValue;
  @NonNull
  public final TextInputLayout legiPinInputLayout;
  @NonNull
  public final EditText legiPinEditText;

  @Bindable
  protected LegiPinViewModel mViewModel;

  /** The view model whose state is bound, so a new view model or owner binds only once. */
  private LegiPinViewModel boundViewModel;
  private LifecycleOwner boundOwner;

  public LegiPinBinding(View root, LinearLayout rootLayout, Toolbar legiPinToolbar,
      InfoTextView legiPinAttention, LinearLayout legiPinContainer, TextView legiPinValue,
      TextInputLayout legiPinInputLayout, EditText legiPinEditText,
      DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0, 0x2L);
    this.rootLayout = rootLayout;
    this.legiPinToolbar = legiPinToolbar;
    this.legiPinAttention = legiPinAttention;
    this.legiPinContainer = legiPinContainer;
    this.legiPinValue = legiPinValue;
    this.legiPinInputLayout = legiPinInputLayout;
    this.legiPinEditText = legiPinEditText;
    // The watcher is added once, at construction, and reads mViewModel at each edit, so it follows
    // whichever view model is set later; with no view model set, typing changes only the view.
    legiPinEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        LegiPinViewModel viewModel = mViewModel;
        if (viewModel != null) {
          String text = s.toString();
          // Writing only a changed value keeps the round trip finite: typing "12" sets the flow to
          // "12", and the input observer below finds "12" equal to the field's text, so it leaves
          // the text and cursor alone.
          if (!text.equals(viewModel.getLegiPinInput().getText().getValue())) {
            viewModel.getLegiPinInput().getText().setValue(text);
          }
        }
      }
    });
  }

  @NonNull
  public static LegiPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegiPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives the layout's own root, which
    // it casts to LinearLayout; the root is attached afterwards only when a parent is given and
    // attaching is asked for.
    View root = inflater.inflate(R.layout.legi_pin, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegiPinBinding bind(@NonNull View root) {
    LegiPinBinding binding = new LegiPinBinding(root, (LinearLayout) root,
        root.findViewById(R.id.legi_pin_toolbar), root.findViewById(R.id.legi_pin_attention),
        root.findViewById(R.id.legi_pin_container), root.findViewById(R.id.legi_pin_value),
        root.findViewById(R.id.legi_pin_input_layout), root.findViewById(R.id.legi_pin_edit_text),
        DataBindingUtil.getDefaultComponent());
    // Both views start hidden; the editing and customer observers give them their real visibility
    // once executeBindings has subscribed.
    binding.legiPinAttention.setVisibility(View.GONE);
    binding.legiPinInputLayout.setVisibility(View.GONE);
    binding.invalidateAll();
    return binding;
  }

  public void setViewModel(@Nullable LegiPinViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public LegiPinViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Either call order works: whichever of view model and owner arrives second lets
    // executeBindings get past its null check.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((LegiPinViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change triggers a rebind here; updates
    // reach the views through the LiveData observers instead.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    LegiPinViewModel viewModel = mViewModel;
    LifecycleOwner owner = getLifecycleOwner();
    // A later rebind with the same view model and owner returns here, so observers are not added
    // twice; a new view model or a new owner passes and subscribes again.
    if (viewModel == null || owner == null || (viewModel == boundViewModel && owner == boundOwner)) {
      return;
    }
    boundViewModel = viewModel;
    boundOwner = owner;

    FlowLiveDataConversions.asLiveData(viewModel.getLegiPinText()).observe(owner, text -> {
      // Observers added for an earlier view model stay attached until their owner is destroyed;
      // comparing with boundViewModel makes them ignore emissions once a newer view model is
      // bound.
      if (viewModel == boundViewModel) {
        legiPinValue.setText(text);
      }
    });
    FlowLiveDataConversions.asLiveData(viewModel.isEditing()).observe(owner, editing -> {
      if (viewModel != boundViewModel) {
        return;
      }
      // The stored PIN and the input are exclusive: editing true shows only the input, false only
      // the PIN text.
      legiPinValue.setVisibility(editing ? View.GONE : View.VISIBLE);
      legiPinInputLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
      if (editing) {
        legiPinEditText.requestFocus();
      }
    });
    FlowLiveDataConversions.asLiveData(viewModel.getLegiPinInput().getText()).observe(owner, input -> {
      if (viewModel == boundViewModel && !TextUtils.equals(input, legiPinEditText.getText())) {
        legiPinEditText.setText(input);
        // After the view model replaces the input, the cursor is put after the last character, so
        // further typing appends to the new text.
        legiPinEditText.setSelection(legiPinEditText.getText().length());
      }
    });
    FlowLiveDataConversions.asLiveData(viewModel.getLegiPinInput().getErrorMessage()).observe(owner, message -> {
      if (viewModel == boundViewModel) {
        legiPinInputLayout.setError(message);
      }
    });
    FlowLiveDataConversions.asLiveData(viewModel.getCustomerFlow()).observe(owner, customer -> {
      if (viewModel == boundViewModel) {
        // A null customer counts as not locked, so the notice stays hidden until a customer whose
        // lock flag is set arrives.
        boolean locked = customer != null && customer.getLocks().getLocked();
        legiPinAttention.setVisibility(locked ? View.VISIBLE : View.GONE);
      }
    });
  }
}
