package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel;

/**
 * Abstract base for the address check screen. It also owns the binding of the included list item
 * layout.
 */
public abstract class AddressCheckBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ListItemAddresscheckBinding listItemBinding;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout rootContainer;

  @Bindable
  protected SelectAddressViewModel mViewModel;

  /**
   * Several views are passed in but not kept. descriptionText and titleText come from the
   * matchingAddresses* parameters, not the addresscheck* ones.
   */
  protected AddressCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addressList, LinearLayout mainContainer,
      TextView addresscheckMatchingAddressesDescription,
      TextView addresscheckMatchingAddressesTitle, ListItemAddresscheckBinding listItemBinding,
      TextView matchingAddressesDescriptionField, TextView matchingAddressesTitle,
      ScrollView scrollView, Toolbar toolbar, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressList = addressList;
    this.mainContainer = mainContainer;
    this.listItemBinding = listItemBinding;
    // This registers the included binding as a child, so lifecycle and rebind handling can reach
    // it.
    setContainedBinding(this.listItemBinding);
    this.descriptionText = matchingAddressesDescriptionField;
    this.titleText = matchingAddressesTitle;
    this.toolbar = toolbar;
    this.rootContainer = rootContainer;
  }

  public abstract void setViewModel(@Nullable SelectAddressViewModel viewModel);
}
