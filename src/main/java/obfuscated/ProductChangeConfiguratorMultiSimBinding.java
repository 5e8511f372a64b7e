/*
 * Binds a MultiSimState to a block with a title text and a name text. setMultiSimState stores the
 * state and requests a rebind. executeBindings then hides the whole block when there is no state;
 * otherwise it fills both texts and wires the tap. setVariable is the untyped way to set the same
 * state.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the product_change_configurator_multi_sim layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_configurator_multi_sim_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeConfiguratorMultiSimBinding extends FlagsBinding {


  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView nameText;

  @Nullable
  protected MultiSimState multiSimState;

  public ProductChangeConfiguratorMultiSimBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings finds the layout's three tagged views: slot 0 is the tagged container, and slots
    // 1 and 2 are the title and name texts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ProductChangeConfiguratorMultiSimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, 0x1L);
    this.titleText = (android.widget.TextView) bindings[1];
    this.nameText = (android.widget.TextView) bindings[2];
    ((View) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    this.nameText.setTag(null);
    // Storing the binding on the root under R.id.dataBinding lets DataBindingUtil.getBinding find
    // it from the view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /** The multi-SIM choice shown in this block: its title, the SIM's name, and what a tap selects. */
  public void setMultiSimState(@Nullable MultiSimState multiSimState) {
    this.multiSimState = multiSimState;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public MultiSimState getMultiSimState() {
    return multiSimState;
  }

  @NonNull
  public static ProductChangeConfiguratorMultiSimBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_multi_sim, null, false);
  }

  @NonNull
  public static ProductChangeConfiguratorMultiSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_multi_sim, parent, attachToParent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variable id is not checked: null or a MultiSimState is accepted under any id, and null
    // hides the block on the next bind. Values of any other type return false.
    if (variable == null || variable instanceof MultiSimState) {
      setMultiSimState((MultiSimState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    // A local copy, so the click lambda keeps this pass's state even if setMultiSimState later
    // replaces the field.
    final MultiSimState state = multiSimState;
    // Without a state the block shows nothing.
    getRoot().setVisibility(state != null ? View.VISIBLE : View.GONE);
    if (state == null) {
      return;
    }
    titleText.setText(state.getTitle());
    titleText.setVisibility(state.getTitle() != null ? View.VISIBLE : View.GONE);
    nameText.setText(state.getMultiSimName());
    // The selected flag follows isActive, so the name shows its selected look for the active SIM.
    nameText.setSelected(state.isActive());
    // Without a callback the listener is cleared. Otherwise a tap looks up getOnSimSelected() on
    // the captured state at click time and invokes it.
    getRoot().setOnClickListener(state.getOnSimSelected() == null ? null : v -> state.getOnSimSelected().invoke());
  }
}
