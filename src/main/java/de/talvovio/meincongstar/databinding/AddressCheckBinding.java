package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel;
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;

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

  /** The current screen's name for [toolbar]. */
  @NonNull
  public final Toolbar addresscheckToolbar;

  /** Holds the layout of the matching address, in which the current screen sets the image. */
  @NonNull
  public final IncludedLayout includedLayout;

  @Bindable
  protected SelectAddressViewModel mViewModel;

  @Nullable
  protected AddressSelectionViewModel mSelectionViewModel;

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
    this.addresscheckToolbar = toolbar;
    this.includedLayout = new IncludedLayout(_root);
    this.rootContainer = rootContainer;
  }

  public abstract void setViewModel(@Nullable SelectAddressViewModel viewModel);

  @NonNull
  public static AddressCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, de.talvovio.meincongstar.R.layout.address_check, root, attachToRoot);
  }

  @Nullable
  public AddressSelectionViewModel getViewModel() {
    return mSelectionViewModel;
  }

  /**
   * The view model of the current SelectAddressScreen. Its values are fixed once it is built, so
   * they are applied here once, after the pending bindings of the older view model (none here): the
   * proposals in the list, the own input in the footer (a tap selects it), title and description.
   */
  public void setViewModel(@Nullable AddressSelectionViewModel viewModel) {
    mSelectionViewModel = viewModel;
    if (viewModel == null) {
      return;
    }
    executePendingBindings();
    de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters.setRecyclerItems(
        addressList, viewModel.getItems(), de.talvovio.meincongstar.R.layout.list_item_addresscheck,
        Boolean.TRUE, Boolean.FALSE, viewModel);
    mainContainer.setVisibility(viewModel.getHasMatches() ? View.VISIBLE : View.GONE);
    listItemBinding.setAddressProposal(viewModel.getSelectedAddress());
    listItemBinding.getRoot().setOnClickListener(view -> {
      AddressProposal own = viewModel.getSelectedAddress();
      if (own != null) {
        viewModel.selectAddress(view, own);
      }
    });
    DataBindingAdapters.setTextResource(descriptionText, viewModel.getDescriptionRes());
    DataBindingAdapters.setTextResource(titleText, viewModel.getTitleRes());
  }

  /** The layout around the matching address (the current screen looks up its image there). */
  public static final class IncludedLayout {
    @NonNull
    public final View matchingAddressLayout;

    IncludedLayout(@NonNull View matchingAddressLayout) {
      this.matchingAddressLayout = matchingAddressLayout;
    }
  }
}
