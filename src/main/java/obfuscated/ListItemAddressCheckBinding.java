package obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.meincongstar.databinding.ListItemAddresscheckBindingImpl;
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;

/**
 * Binding of the list_item_addresscheck layout as the contact data's DataBinderMapperImpl builds it
 * (tag "layout/list_item_addresscheck_0"): the address proposal row of
 * [ListItemAddresscheckBindingImpl], its views under the names that mapper uses.
 */
public class ListItemAddressCheckBinding extends ListItemAddresscheckBindingImpl {

  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstTextView;

  public long dirtyFlags;

  public ListItemAddressCheckBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, TextView secondTextView, ImageView imageView, TextView firstTextView) {
    super(bindingComponent, root, new Object[] {rootLayout, imageView, firstTextView, secondTextView});
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
  }

  /** The current list adapter hands each row its item as variable 1. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId != 1) {
      return super.setVariable(variableId, variable);
    }
    setAddressProposal((AddressProposal) variable);
    return true;
  }
}
