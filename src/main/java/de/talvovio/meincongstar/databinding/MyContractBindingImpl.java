/*
 * Binds the contract screen's views to a MyContractViewModel, a StartChangeTariffProcessViewModel
 * and a MyContractActivity. Setters and change callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * sources whose bits are set, and pushes text and visibility into the views. Each of the seven
 * view-model LiveData values fills a text view, and one or two views show or hide depending on
 * whether that value is non-null. Two click listeners route through _internalCallbackOnClick by
 * source id to the activity or the tariff view model.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.features.main.mars.Status;
import de.talvovio.meincongstar.features.mycontract.MyContractActivity;
import de.talvovio.meincongstar.features.mycontract.MyContractViewModel;
import de.talvovio.meincongstar.features.mydata.StartChangeTariffProcessViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.database.Contract;
import de.talvovio.meincongstar.shared.database.Service;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

/**
 * Implements OnClickListener.Listener so the OnClickListener instances made in the constructor
 * call back into _internalCallbackOnClick with their source id.
 */
public class MyContractBindingImpl extends MyContractBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes= null;

  /**
   * Only the toolbar is located by id alone; mapBindings puts it at index 22 of the 23-slot view
   * array, which the private constructor casts to Toolbar.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds= new SparseIntArray();

  static {
    sViewsWithIds.put(de.talvovio.ja.R.id.my_contract_toolbar, 22);
  }

  /**
   * Bit layout: 0x1 to 0x80 are local observed slots 0 to 7, 0x100 is the activity, 0x200 the
   * tariff view model, 0x400 the view model and 0x800 full invalidation. Starting at -1L sets
   * every bit, so hasPendingBindings is true before the first bind; the constructor's
   * invalidateAll then replaces it with 0x800.
   */
  private long dirtyFlags= -1L;

  /**
   * Attached to actionButton; built with source id 2, so its clicks reach the tariff view model's
   * onChangeTariffClick.
   */
  @Nullable
  private final View.OnClickListener activityClickListener;

  /**
   * Attached to detailsLayout; built with source id 1, so its clicks call the activity's
   * clearContainerFocus.
   */
  @Nullable
  private final View.OnClickListener changeTariffClickListener;

  public MyContractBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    // The layout has 23 mapped views; mapBindings fills the array from the layout tags and
    // sViewsWithIds, and the private constructor then casts each entry.
    this(component, view, mapBindings(component, view, 23, sIncludes, sViewsWithIds));
  }

  /**
   * Each onChange handler reacts only to fieldId 0, the whole-value change. It sets its own bit
   * and returns true so a rebind is requested, and returns false for any other field id. Bit 0x8
   * here falls only under mask 0xa08, the block that rebinds the progress dialog.
   */
  private boolean onChangeLoadingFlag(BindableField<Boolean> loadingFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 8l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x1 selects the 0xc01 block in executeBindings, which re-reads the contract LiveData and
   * every value derived from it.
   */
  private boolean onChangeContract(BindableField<Contract> contract, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x2 selects the 0xc02 block, which re-reads the customer number.
   */
  private boolean onChangeContractNumber(BindableField<String> contractNumber, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x4 selects the 0xc04 block, the earliest end date.
   */
  private boolean onChangePhoneNumber(BindableField<String> phoneNumber, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 4l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x20 selects the 0xc20 block, the requested end date.
   */
  private boolean onChangeServiceName(BindableField<String> serviceName, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 32l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x40 selects the 0xc40 block, the last termination-period date.
   */
  private boolean onChangeTerminationPeriod(BindableField<String> terminationPeriod, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 64l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x80 selects the 0xc80 block, the product state text.
   */
  private boolean onChangeProductState(BindableField<String> productState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 128l;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x10 selects the 0xc10 block, the start date of the service.
   */
  private boolean onChangeHeaderText(BindableField<String> headerText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 16l;
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including the activity's 0x100, which executeBindings never
      // tests.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Assigns rather than ORs. 0x800 is in every mask that executeBindings tests, so this
            // bit alone makes every block run, including the listener block; earlier bits add
            // nothing.
            dirtyFlags = 2048l;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
    // contract, 1 customer number, 2 earliest end date, 3 loading flag, 4 start date of service, 5
    // requested end date, 6 last termination-period date, 7 product state text.
    switch (localFieldId) {
      case 0: {
        return onChangeContract((BindableField<Contract>) observable, fieldId);
      }
      case 1: {
        return onChangeContractNumber((BindableField<String>) observable, fieldId);
      }
      case 2: {
        return onChangePhoneNumber((BindableField<String>) observable, fieldId);
      }
      case 3: {
        return onChangeLoadingFlag((BindableField<Boolean>) observable, fieldId);
      }
      case 4: {
        return onChangeHeaderText((BindableField<String>) observable, fieldId);
      }
      case 5: {
        return onChangeServiceName((BindableField<String>) observable, fieldId);
      }
      case 6: {
        return onChangeTerminationPeriod((BindableField<String>) observable, fieldId);
      }
      case 7: {
        return onChangeProductState((BindableField<String>) observable, fieldId);
      }
      default: {
        return false;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable  Object variable) {
    // Ids 1, 6 and 10 select the activity, the tariff view model and the view model; false tells
    // the caller this binding has no variable with that id.
    boolean variableSet= true;
    if (1 == variableId) {
      setActivity(((MyContractActivity) variable));
    }
    else if (6 == variableId) {
      setTariffViewModel(((StartChangeTariffProcessViewModel) variable));
    }
    else if (10 == variableId) {
      setViewModel(((MyContractViewModel) variable));
    }
    else {
      variableSet=false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable MyContractActivity Activity) {
    this.activity= Activity;
    // Bit 0x100 appears in no mask of executeBindings. The activity is read only when a click
    // arrives, so changing it rebinds no view.
    synchronized (this) {
      dirtyFlags |= 256l;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setTariffViewModel(@Nullable StartChangeTariffProcessViewModel TariffViewModel) {
    this.tariffViewModel= TariffViewModel;
    // 0x200 is covered only by mask 0xa08, so a new tariff view model re-reads just its loading
    // flag.
    synchronized (this) {
      dirtyFlags |= 512l;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable MyContractViewModel ViewModel) {
    this.viewModel= ViewModel;
    // 0x400 is in 0xcf7 and in each per-LiveData mask, so a new view model re-reads all seven
    // LiveData sources but not the loading flag.
    synchronized (this) {
      dirtyFlags |= 1024l;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // The target field is read at click time, so a null activity or tariff view model turns the
    // click into a no-op; other source ids do nothing.
    boolean tariffViewModelBoolean0= false;
    switch(sourceId) {
      case 1:
        MyContractActivity activityClearContainerFocus=activity;
        tariffViewModelBoolean0=(activityClearContainerFocus != null) ? true : false;
        if(tariffViewModelBoolean0) {
          activityClearContainerFocus.clearContainerFocus();
        }
        break;
      case 2:
        StartChangeTariffProcessViewModel tariffViewModelOnChangeTariffClick=tariffViewModel;
        tariffViewModelBoolean0=(tariffViewModelOnChangeTariffClick != null) ? true : false;
        if(tariffViewModelBoolean0) {
          tariffViewModelOnChangeTariffClick.onChangeTariffClick(getRoot().getContext());
        }
        break;
    }
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock, so a change that arrives while views are
    // being updated sets fresh bits for another pass and is not lost.
    long dirtyFlags= 0;
    synchronized (this) {
      dirtyFlags= this.dirtyFlags;
      this.dirtyFlags= 0;
    }
    StartChangeTariffProcessViewModel tariffViewModel= this.tariffViewModel;
    MyContractViewModel viewModel= this.viewModel;
    // 0xa08 is invalidation (0x800), a new tariff view model (0x200) and a loading-flag change
    // (0x8).
    long loadingDirtyFlags= 0xa08L & dirtyFlags;
    BindableField<Boolean> loadingFlag;
    if (loadingDirtyFlags != 0) {
      if (tariffViewModel != null) {
        loadingFlag= tariffViewModel.getLoadingFlag();
      } else {
        loadingFlag= null;
      }
      // Slot 3 now observes the current loading flag, replacing any earlier registration, so its
      // changes reach onChangeLoadingFlag.
      updateLiveDataRegistration(3, loadingFlag);
      if (loadingFlag != null) {
        Boolean loading= loadingFlag.getValue();
      }
    } else {
      loadingFlag= null;
    }
    // Every local gets a value on every path to satisfy Java's definite assignment. Defaults from
    // skipped branches are never written to views, because each view block's mask implies that its
    // branch ran.
    boolean hasPhoneNumber;
    boolean hasTerminationPeriod;
    boolean hasService;
    boolean hasContractNumber;
    boolean hasCustomerNo;
    boolean hasEarliestEndDate;
    boolean hasEndDateRequested;
    boolean hasProductStateText;
    boolean hasProductState;
    String customerNo;
    String contractNumber;
    String phoneNumber;
    String terminationPeriodString;
    String lastTerminationPeriodDate;
    int iconResId;
    boolean hasStartDateService;
    String endDateRequested;
    String productStateText;
    String startDateService;
    boolean hasLastTerminationPeriodDate;
    String serviceName;
    String earliestEndDate;
    // 0xcf7 is the union of the seven LiveData masks: bits 0x1 to 0x80 except the loading bit 0x8,
    // plus 0x400 and 0x800. Example: a customer-number change sets 0x2 through slot 1, so only the
    // 0xc02 block re-reads its LiveData, and only priceText and startDateText are updated.
    if ((dirtyFlags & 0xcf7L) != 0) {
      if ((dirtyFlags & 0xc01L) != 0) {
        LiveData contractData;
        if (viewModel != null) {
          contractData= viewModel.getContract();
        } else {
          contractData= null;
        }
        // Slot 0 now observes this LiveData, so a later contract change sets bit 0x1 through
        // onFieldChange case 0.
        updateLiveDataRegistration(0, contractData);
        Contract contract;
        if (contractData != null) {
          contract= (Contract) contractData.getValue();
        } else {
          contract= null;
        }
        Status productState;
        Service service;
        if (contract != null) {
          productState= contract.getProductState();
          phoneNumber= contract.getPhoneNumber();
          terminationPeriodString= contract.getTerminationPeriodString();
          service= contract.getService();
          contractNumber= contract.getContractNumber();
        } else {
          contractNumber= null;
          productState= null;
          phoneNumber= null;
          terminationPeriodString= null;
          service= null;
        }
        // With no product state, iconResId is 0; the value goes to setTextDrawable on extraText.
        if (productState != null) {
          iconResId= productState.iconResId;
        } else {
          iconResId= 0;
        }
        // Each has flag is only a non-null test. It sets the visibility of both the label and the
        // value view, so a missing value hides the pair.
        hasProductState= productState != null;
        hasPhoneNumber= phoneNumber != null;
        hasTerminationPeriod= terminationPeriodString != null;
        hasService= service != null;
        hasContractNumber= contractNumber != null;
        if (service != null) {
          serviceName= service.getName();
        } else {
          serviceName= null;
        }
      } else {
        contractNumber= null;
        hasProductState= false;
        iconResId= 0;
        phoneNumber= null;
        terminationPeriodString= null;
        serviceName= null;
        hasPhoneNumber= false;
        hasTerminationPeriod= false;
        hasService= false;
        hasContractNumber= false;
      }
      if ((dirtyFlags & 0xc02L) != 0) {
        LiveData customerNoData;
        if (viewModel != null) {
          customerNoData= viewModel.getCustomerNo();
        } else {
          customerNoData= null;
        }
        updateLiveDataRegistration(1, customerNoData);
        if (customerNoData != null) {
          customerNo= (String) customerNoData.getValue();
        } else {
          customerNo= null;
        }
        hasCustomerNo= customerNo != null;
      } else {
        customerNo= null;
        hasCustomerNo= false;
      }
      if ((dirtyFlags & 0xc04L) != 0) {
        LiveData earliestEndDateData;
        if (viewModel != null) {
          earliestEndDateData= viewModel.getEarliestEndDate();
        } else {
          earliestEndDateData= null;
        }
        updateLiveDataRegistration(2, earliestEndDateData);
        if (earliestEndDateData != null) {
          earliestEndDate= (String) earliestEndDateData.getValue();
        } else {
          earliestEndDate= null;
        }
        hasEarliestEndDate= earliestEndDate != null;
      } else {
        earliestEndDate= null;
        hasEarliestEndDate= false;
      }
      if ((dirtyFlags & 0xc10L) != 0) {
        LiveData startDateServiceData;
        if (viewModel != null) {
          startDateServiceData= viewModel.getStartDateService();
        } else {
          startDateServiceData= null;
        }
        updateLiveDataRegistration(4, startDateServiceData);
        if (startDateServiceData != null) {
          startDateService= (String) startDateServiceData.getValue();
        } else {
          startDateService= null;
        }
        hasStartDateService= startDateService != null;
      } else {
        startDateService= null;
        hasStartDateService= false;
      }
      if ((dirtyFlags & 0xc20L) != 0) {
        LiveData endDateRequestedData;
        if (viewModel != null) {
          endDateRequestedData= viewModel.getEndDateRequested();
        } else {
          endDateRequestedData= null;
        }
        updateLiveDataRegistration(5, endDateRequestedData);
        if (endDateRequestedData != null) {
          endDateRequested= (String) endDateRequestedData.getValue();
        } else {
          endDateRequested= null;
        }
        hasEndDateRequested= endDateRequested != null;
      } else {
        endDateRequested= null;
        hasEndDateRequested= false;
      }
      if ((dirtyFlags & 0xc40L) != 0) {
        LiveData lastTerminationPeriodDateData;
        if (viewModel != null) {
          lastTerminationPeriodDateData= viewModel.getLastTerminationPeriodDate();
        } else {
          lastTerminationPeriodDateData= null;
        }
        updateLiveDataRegistration(6, lastTerminationPeriodDateData);
        if (lastTerminationPeriodDateData != null) {
          lastTerminationPeriodDate= (String) lastTerminationPeriodDateData.getValue();
        } else {
          lastTerminationPeriodDate= null;
        }
        hasLastTerminationPeriodDate= lastTerminationPeriodDate != null;
      } else {
        lastTerminationPeriodDate= null;
        hasLastTerminationPeriodDate= false;
      }
      if ((dirtyFlags & 0xc80L) != 0) {
        LiveData productStateData;
        if (viewModel != null) {
          productStateData= viewModel.getProductState();
        } else {
          productStateData= null;
        }
        updateLiveDataRegistration(7, productStateData);
        if (productStateData != null) {
          productStateText= (String) productStateData.getValue();
        } else {
          productStateText= null;
        }
        hasProductStateText= productStateText != null;
      } else {
        productStateText= null;
        hasProductStateText= false;
      }
    } else {
      startDateService= null;
      serviceName= null;
      customerNo= null;
      phoneNumber= null;
      contractNumber= null;
      hasStartDateService= false;
      iconResId= 0;
      terminationPeriodString= null;
      earliestEndDate= null;
      hasCustomerNo= false;
      hasEarliestEndDate= false;
      productStateText= null;
      lastTerminationPeriodDate= null;
      hasLastTerminationPeriodDate= false;
      hasProductState= false;
      hasPhoneNumber= false;
      hasTerminationPeriod= false;
      hasService= false;
      hasContractNumber= false;
      hasProductStateText= false;
      endDateRequested= null;
      hasEndDateRequested= false;
    }

    if (loadingDirtyFlags != 0) {
      // Runs on invalidation, on a new tariff view model or on a loading-flag change. It passes
      // the BindableField itself, not its unboxed value, and passes null when no tariff view model
      // is set.
      DataBindingAdapters.bindProgressDialog(this.contentLayout, loadingFlag, null);
    }
    if ((dirtyFlags & 0xc10L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.titleText, DataBindingConversions.convertBooleanToVisibility(hasStartDateService));

      TextViewBindingAdapter.setText(this.subtitleText, startDateService);

      SafeUnboxDataBindingAdapters.setVisibility(this.subtitleText, DataBindingConversions.convertBooleanToVisibility(hasStartDateService));
    }
    // The listeners are fixed objects, so they are attached only on full invalidation.
    // actionButton gets source id 2 and detailsLayout gets source id 1.
    if ((dirtyFlags & 0x800L) != 0) {
      this.actionButton.setOnClickListener(activityClickListener);

      this.detailsLayout.setOnClickListener(changeTariffClickListener);
    }
    // A new contract value replaces all the values derived from it at once, so all the
    // contract-derived views are updated together here.
    if ((dirtyFlags & 0xc01L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.nameText, DataBindingConversions.convertBooleanToVisibility(hasContractNumber));

      TextViewBindingAdapter.setText(this.numberText, contractNumber);

      SafeUnboxDataBindingAdapters.setVisibility(this.numberText, DataBindingConversions.convertBooleanToVisibility(hasContractNumber));

      SafeUnboxDataBindingAdapters.setVisibility(this.dataText, DataBindingConversions.convertBooleanToVisibility(hasPhoneNumber));

      TextViewBindingAdapter.setText(this.phoneNumberText, phoneNumber);

      SafeUnboxDataBindingAdapters.setVisibility(this.phoneNumberText, DataBindingConversions.convertBooleanToVisibility(hasPhoneNumber));

      SafeUnboxDataBindingAdapters.setVisibility(this.phoneText, DataBindingConversions.convertBooleanToVisibility(hasProductState));

      // extraText is also written by the 0xc80 block. Its drawable comes from the contract's
      // product state, while its text and visibility come from the separate product-state
      // LiveData.
      DataBindingAdapters.setTextDrawable(this.extraText, iconResId);

      SafeUnboxDataBindingAdapters.setVisibility(this.footerText, DataBindingConversions.convertBooleanToVisibility(hasService));

      TextViewBindingAdapter.setText(this.hintText, serviceName);

      SafeUnboxDataBindingAdapters.setVisibility(this.hintText, DataBindingConversions.convertBooleanToVisibility(hasService));

      SafeUnboxDataBindingAdapters.setVisibility(this.noteText, DataBindingConversions.convertBooleanToVisibility(hasTerminationPeriod));

      TextViewBindingAdapter.setText(this.terminationPeriodText, terminationPeriodString);

      SafeUnboxDataBindingAdapters.setVisibility(this.terminationPeriodText, DataBindingConversions.convertBooleanToVisibility(hasTerminationPeriod));
    }
    if ((dirtyFlags & 0xc02L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.priceText, DataBindingConversions.convertBooleanToVisibility(hasCustomerNo));

      TextViewBindingAdapter.setText(this.startDateText, customerNo);

      SafeUnboxDataBindingAdapters.setVisibility(this.startDateText, DataBindingConversions.convertBooleanToVisibility(hasCustomerNo));
    }
    if ((dirtyFlags & 0xc04L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.endDateText, DataBindingConversions.convertBooleanToVisibility(hasEarliestEndDate));

      TextViewBindingAdapter.setText(this.statusText, earliestEndDate);

      SafeUnboxDataBindingAdapters.setVisibility(this.statusText, DataBindingConversions.convertBooleanToVisibility(hasEarliestEndDate));
    }
    if ((dirtyFlags & 0xc20L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.periodText, DataBindingConversions.convertBooleanToVisibility(hasEndDateRequested));

      TextViewBindingAdapter.setText(this.termText, endDateRequested);

      SafeUnboxDataBindingAdapters.setVisibility(this.termText, DataBindingConversions.convertBooleanToVisibility(hasEndDateRequested));
    }
    if ((dirtyFlags & 0xc40L) != 0) {
      SafeUnboxDataBindingAdapters.setVisibility(this.infoText, DataBindingConversions.convertBooleanToVisibility(hasLastTerminationPeriodDate));

      this.infoText.setText(lastTerminationPeriodDate);
    }
    if ((dirtyFlags & 0xc80L) != 0) {
      TextViewBindingAdapter.setText(this.extraText, productStateText);

      SafeUnboxDataBindingAdapters.setVisibility(this.extraText, DataBindingConversions.convertBooleanToVisibility(hasProductStateText));
    }
  }

  private MyContractBindingImpl(@Nullable DataBindingComponent bindingComponent, View root0,
      Object[] bindings) {
    // 8 is the number of local observable slots, 0 to 7, that onFieldChange dispatches. The
    // bindings indices follow the 23 mapped views, and index 22 is the toolbar.
    super(bindingComponent, root0, 8
        , (LinearLayout) bindings[0]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (Button) bindings[21]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (InfoTextView) bindings[20]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (Toolbar) bindings[22]
        );
    // Clears the tags that mapBindings used to find these views, leaving the tags free for other
    // use.
    this.contentLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.actionButton.setTag(null);
    this.detailsLayout.setTag(null);
    this.nameText.setTag(null);
    this.numberText.setTag(null);
    this.priceText.setTag(null);
    this.startDateText.setTag(null);
    this.endDateText.setTag(null);
    this.statusText.setTag(null);
    this.periodText.setTag(null);
    this.termText.setTag(null);
    this.infoText.setTag(null);
    this.dataText.setTag(null);
    this.phoneNumberText.setTag(null);
    this.phoneText.setTag(null);
    this.extraText.setTag(null);
    this.footerText.setTag(null);
    this.hintText.setTag(null);
    this.noteText.setTag(null);
    this.terminationPeriodText.setTag(null);
    setRootTag(root0);
    // The listeners exist before invalidateAll, so the first executeBindings can attach them under
    // bit 0x800.
    this.activityClickListener = new OnClickListener(this, 2);
    this.changeTariffClickListener = new OnClickListener(this, 1);
    // Schedules the first full bind; the views are filled only when the pending bindings execute.
    invalidateAll();
  }
}
