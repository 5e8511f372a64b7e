/*
 * Shows one connection record as a list row. setVariable accepts only variable id 1, stores it as
 * the RecordItem, marks the binding dirty and requests a rebind. executeBindings then copies the
 * item's icon, date, time, destination, amount, price and content description into the row's
 * views. Both inflate methods go through DataBindingUtil, so the instance they return is built by
 * the app's mapper and not by calling the constructor here.
 */
package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the list_item_connection_data layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/list_item_connection_data_0") and shows the
 * [RecordItem] that the list's BindingAdapter sets as variable 1.
 */
public class ListItemConnectionDataBinding extends FlagsBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final TextView fifthText;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView firstText;

  @Nullable
  protected RecordItem mItem;

  public ListItemConnectionDataBinding(DataBindingComponent bindingComponent, View root, TextView fifthText, ConstraintLayout rootLayout, TextView secondText, ImageView iconView, TextView fourthText, TextView thirdText, TextView firstText) {
    super(bindingComponent, root, 0, 0x1L);
    this.fifthText = fifthText;
    this.rootLayout = rootLayout;
    this.secondText = secondText;
    this.iconView = iconView;
    this.fourthText = fourthText;
    this.thirdText = thirdText;
    this.firstText = firstText;
  }

  @NonNull
  public static ListItemConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_connection_data, null, false);
  }

  @NonNull
  public static ListItemConnectionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_connection_data, parent, attachToParent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id is refused with false, telling the data-binding runtime that this layout does
    // not use that variable.
    if (variableId != 1) {
      return false;
    }
    mItem = (RecordItem) variable;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before mItem is read, so a setVariable that lands during this pass
      // sets them again and causes another pass.
      dirtyFlags = 0;
    }
    RecordItem item = mItem;
    // With no item the views keep whatever they showed before, including the text of a record
    // bound earlier.
    if (item == null) {
      return;
    }
    iconView.setImageResource(item.getIconRes());
    firstText.setText(item.getDate());
    secondText.setText(item.getTime());
    thirdText.setText(item.getDestination());
    fourthText.setText(item.getAmount());
    fifthText.setText(item.getPrice());
    // The content description set on the root gives accessibility services one description for the
    // whole row.
    rootLayout.setContentDescription(item.getContentDescription());
  }
}
