package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.contractselection.ContractSelectionViewModel;

/**
 * Binding of the contract selection layout: the toolbar, the header of the administrable
 * contracts with the suggestion text, their list, and the header and list of the other contracts.
 * Both lists show their items in list_item_contract rows, whose clicks go to the view model.
 * The header of the other contracts shows the view model's text resource; it and the other list
 * are shown only when there are other contracts, the suggestion text only while the view model
 * says so. Built by the app's DataBinderMapperImpl for the tag "layout/contract_selection_0".
 */
public class ContractSelectionBinding extends FlagsBinding {

  /** The contract selection layout has no views that are found by id only. */
  public static final android.util.SparseIntArray viewsWithIds = null;

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final RecyclerView contractList;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final Toolbar contractsToolbar;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final RecyclerView secondList;
  @NonNull
  public final TextView thirdText;

  @Nullable
  protected ContractSelectionViewModel mViewModel;

  public ContractSelectionBinding(DataBindingComponent bindingComponent, View root, RecyclerView contractList,
      TextView secondText, TextView firstText, NestedScrollView scrollView, Toolbar contractsToolbar,
      LinearLayout rootLayout, RecyclerView secondList, TextView thirdText) {
    super(bindingComponent, root, 4, 0x10L);
    this.contractList = contractList;
    this.secondText = secondText;
    this.firstText = firstText;
    this.scrollView = scrollView;
    this.contractsToolbar = contractsToolbar;
    this.rootLayout = rootLayout;
    this.secondList = secondList;
    this.thirdText = thirdText;
  }

  @NonNull
  public static ContractSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.contract_selection, null, false);
  }

  public void setViewModel(@Nullable ContractSelectionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ContractSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ContractSelectionViewModel) variable);
      return true;
    }
    return false;
  }

  /** Slot 0: the other contracts, slot 1: the header text of the other contracts, slot 2: the suggestion flag, slot 3: the administrable contracts. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId >= 0 && localFieldId <= 3) {
      synchronized (this) {
        dirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    ContractSelectionViewModel viewModel = mViewModel;
    LiveData<?> others = null;
    LiveData<Integer> othersHeader = null;
    LiveData<Boolean> suggestion = null;
    LiveData<?> administrable = null;
    if (viewModel != null) {
      others = viewModel.getOtherContractItemViewModels();
      othersHeader = viewModel.getOtherContractsHeaderTextResId();
      suggestion = viewModel.getShowContractSuggestionText();
      administrable = viewModel.getAdministrableContractItemViewModels();
    }
    updateLiveDataRegistration(0, others);
    updateLiveDataRegistration(1, othersHeader);
    updateLiveDataRegistration(2, suggestion);
    updateLiveDataRegistration(3, administrable);

    List<?> otherItems = others != null ? (List<?>) others.getValue() : null;
    int othersVisibility = otherItems != null && !otherItems.isEmpty() ? View.VISIBLE : View.GONE;
    thirdText.setVisibility(othersVisibility);
    secondList.setVisibility(othersVisibility);
    DataBindingAdapters.setRecyclerItems(contractList, administrable != null ? (List<?>) administrable.getValue() : null,
        R.layout.list_item_contract, null, null, viewModel);
    DataBindingAdapters.setRecyclerItems(secondList, otherItems, R.layout.list_item_contract, null, null, viewModel);
    Integer headerRes = othersHeader != null ? othersHeader.getValue() : null;
    if (headerRes != null && headerRes != 0) {
      thirdText.setText(headerRes);
    }
    firstText.setText(R.string.contracts_header_title_administrable);
    Boolean showSuggestion = suggestion != null ? suggestion.getValue() : null;
    secondText.setVisibility(Boolean.TRUE.equals(showSuggestion) ? View.VISIBLE : View.GONE);
  }
}
