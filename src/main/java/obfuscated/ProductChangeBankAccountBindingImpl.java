/*
 * Data binding for the bank-account product-change screen. It observes eight view-model flows as
 * local field ids 0 to 7, each with dirty bit 1<<id. Bit 0x100 is set when the view model is
 * replaced, and bit 0x200 by invalidateAll for the one-time listener and style wiring.
 * onFieldChange sets a flow's bit. executeBindings takes and clears the flags, re-reads and
 * re-registers only the flows whose masks match, and writes the values to the views. User input
 * goes back through ibanListener and checkedListener into MutableStateFlows, and the five click
 * callbacks meet in onClick by id.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.DerivedStateFlow;
import de.talvovio.meincongstar.features.productchange.bankaccount.ProductChangeBankAccountViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ProductChangeBankAccountBindingImpl extends ProductChangeBankAccountBinding implements BindingListeners.ClickListener {
   /**
    * Maps views not passed to the superclass to their slot in the 16-entry bindings array, for
    * example the toolbar at slot 12.
    */
   public static final SparseIntArray viewIndexById;
   /**
    * Copies the switch's checked state into sepaAccepted's state flow. If the view model, the
    * state holder or the flow is null, the change is dropped.
    */
   public final ValueChangeCallback checkedListener = new ValueChangeCallback() {
      @Override
      public final void onChange() {
         boolean checked = ProductChangeBankAccountBindingImpl.this.saveSwitch.isChecked();
         ProductChangeBankAccountViewModel model = ProductChangeBankAccountBindingImpl.this.viewModel;
         if (model != null) {
            ValidatedState sepaAccepted = model.getSepaAccepted();
            if (sepaAccepted != null) {
               MutableStateFlow state = sepaAccepted.getState();
               if (state != null) {
                  state.setValue(checked);
               }
            }
         }

      }
   };
   /**
    * Built with this binding and ids 1 to 5, which are the cases onClick dispatches on.
    */
   public final BindingListeners clickCallback1;
   public final BindingListeners clickCallback2;
   public final BindingListeners clickCallback3;
   public final BindingListeners clickCallback4;
   public final BindingListeners clickCallback5;
   /**
    * Pending work, guarded by this. Bits 0 to 7 track the flows: title visibility, switch state,
    * SEPA error, SEPA highlight, customer name, foreign-IBAN link, IBAN error and IBAN text. 0x100
    * marks the view model and 0x200 marks a full bind.
    */
   public long dirtyFlags;
   /**
    * Writes the input's current text into the IBAN state flow, dropping it when any link in that
    * chain is null.
    */
   public final ValueChangeCallback ibanListener;

   static {
      SparseIntArray indices = new SparseIntArray();
      viewIndexById = indices;
      indices.put(R.id.product_change_bank_account_toolbar, 12);
      viewIndexById.put(R.id.product_change_bank_account_scroll_view, 13);
      viewIndexById.put(R.id.product_change_bank_account_holder, 14);
      viewIndexById.put(R.id.product_change_bank_account_sepa_container, 15);
   }

   public ProductChangeBankAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 16 is the number of slots; mapBindings fills the array that the private constructor
      // unpacks by index.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIndexById));
   }

   private ProductChangeBankAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots 0 and 1 are the root layouts, which are not kept as fields; slots 13 to 15 exist
      // only in the id map.
      super(bindingComponent, root, (TextView)bindings[7], (ImageView)bindings[3], (TextView)bindings[4], (RelativeLayout)bindings[2], (TextInputLayout)bindings[5], (EditText)bindings[6], (Button)bindings[11], (TextView)bindings[10], (TextView)bindings[8], (SwitchCompat)bindings[9], (Toolbar)bindings[12]);
      // Every bit is marked dirty during construction; invalidateAll at the end replaces this with
      // 0x200 alone.
      this.dirtyFlags = -1L;
      this.bankNameText.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      ((LinearLayout)bindings[1]).setTag(null);
      this.bankLogo.setTag(null);
      this.bankTitleText.setTag(null);
      this.contentLayout.setTag(null);
      this.ibanInputLayout.setTag(null);
      this.accountNumberInput.setTag(null);
      this.submitButton.setTag(null);
      this.hintText.setTag(null);
      this.errorText.setTag(null);
      this.saveSwitch.setTag(null);
      // Tags the root with this binding under R.id.dataBinding so the binding can be found from
      // the root view.
      root.setTag(R.id.dataBinding, this);
      this.clickCallback2 = new BindingListeners(this, 2);
      this.clickCallback3 = new BindingListeners(this, 3);
      this.clickCallback4 = new BindingListeners(this, 4);
      this.clickCallback1 = new BindingListeners(this, 1);
      this.clickCallback5 = new BindingListeners(this, 5);
      this.ibanListener = new ValueChangeCallback() {
         @Override
         public final void onChange() {
            String text = TextBindingAdapter.getTextString(ProductChangeBankAccountBindingImpl.this.accountNumberInput);
            ProductChangeBankAccountViewModel model = ProductChangeBankAccountBindingImpl.this.viewModel;
            if (model != null) {
               ValidatedState iban = model.getIban();
               if (iban != null) {
                  MutableStateFlow state = iban.getState();
                  if (state != null) {
                     state.setValue(text);
                  }
               }
            }

         }
      };
      // Schedules the first full bind, which also attaches the listeners created above.
      this.invalidateAll();
   }

   /**
    * Only fieldId 0, a change of the whole value, marks bit 0 (title visibility); any other id
    * returns false so no rebind follows. The six methods below follow the same pattern for bits 1
    * to 6.
    */
   public final boolean markDirtyBit0(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 1 belongs to the SEPA switch's checked state.
    */
   public final boolean markDirtyBit1(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 2 belongs to the SEPA error message shown in hintText.
    */
   public final boolean markDirtyBit2(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 3 belongs to isSepaAccepted, which drives the hint highlight.
    */
   public final boolean markDirtyBit3(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 4 belongs to the customer name shown in bankTitleText.
    */
   public final boolean markDirtyBit4(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 5 belongs to isForeignIban, which drives the link's visibility.
    */
   public final boolean markDirtyBit5(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 6 belongs to the IBAN error message on the input layout.
    */
   public final boolean markDirtyBit6(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final void onClick(int callbackId, View view) {
      if (callbackId != 1) {
         if (callbackId != 2) {
            if (callbackId != 3) {
               if (callbackId != 4) {
                  if (callbackId == 5) {
                     // Id 5 is the submit button.
                     ProductChangeBankAccountViewModel model = this.viewModel;
                     if (model != null) {
                        model.validateForm();
                     }
                  }
               } else {
                  // Id 4 is errorText.
                  ProductChangeBankAccountViewModel model = this.viewModel;
                  if (model != null) {
                     model.getNavigationState().setValue(ProductChangeBankAccountViewModel.NavigationState.Dismissed.INSTANCE);
                  }
               }
            } else {
               // Id 3 is the foreign-IBAN link text. A null or empty URL, such as "", only logs an
               // error and does not navigate.
               ProductChangeBankAccountViewModel model = this.viewModel;
               if (model != null) {
                  String url = (String)model.getContactTalvovioUrl().getValue();
                  if (url != null && url.length() != 0) {
                     ProductChangeBankAccountViewModel.NavigationState.NavigateToForeign navigation = new ProductChangeBankAccountViewModel.NavigationState.NavigateToForeign(url);
                     model.getNavigationState().setValue(navigation);
                  } else {
                     Logger2.INSTANCE.error(new IllegalStateException("Contact Acmetel url not available!"));
                  }
               }
            }
         } else {
            // Id 2 is the bank logo.
            ProductChangeBankAccountViewModel model = this.viewModel;
            if (model != null) {
               model.getNavigationState().setValue(ProductChangeBankAccountViewModel.NavigationState.Cancelled.INSTANCE);
            }
         }
      } else {
         // Id 1 is contentLayout, which cancels in the same way as id 2.
         ProductChangeBankAccountViewModel model = this.viewModel;
         if (model != null) {
            model.getNavigationState().setValue(ProductChangeBankAccountViewModel.NavigationState.Cancelled.INSTANCE);
         }
      }

   }

   @Override
   public final void executeBindings() {
      long dirty;
      // The flags are read and cleared together under the lock, so a change arriving mid-bind sets
      // fresh bits for the next pass instead of being lost.
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ProductChangeBankAccountViewModel model = this.viewModel;
      Boolean contentVisible;
      CharSequence ibanMessage;
      String ibanValue;
      Flow ibanFlow;
      boolean sepaHintActive;
      String bankName;
      Boolean linkVisible;
      CharSequence sepaMessage;
      Boolean sepaChecked;
      // each dirty bit marks one observed flow, 0x100 the view model and 0x200 the initial binding
      if ((0x3ffL & dirty) != 0L) {
         if ((dirty & 0x301L) != 0L) {
            DerivedStateFlow contentVisibleFlow;
            if (model != null) {
               contentVisibleFlow = model.getShowBankAccountTitle();
            } else {
               contentVisibleFlow = null;
            }
            // Moves local id 0's subscription to the current flow, or drops it when the flow is
            // null, so later emissions return through onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, contentVisibleFlow);
            if (contentVisibleFlow != null) {
               contentVisible = (Boolean)contentVisibleFlow.getValue();
            } else {
               contentVisible = null;
            }
         } else {
            contentVisible = null;
         }
         // 0x3c0 covers both IBAN bits 6 and 7, so the IBAN holder is fetched once for the two of
         // them.
         if ((dirty & 0x3c0L) != 0L) {
            ValidatedState iban;
            if (model != null) {
               iban = model.getIban();
            } else {
               iban = null;
            }
            if ((dirty & 0x340L) != 0L) {
               StateFlow ibanMessageFlow;
               if (iban != null) {
                  ibanMessageFlow = iban.getErrorMessage();
               } else {
                  ibanMessageFlow = null;
               }
               ViewDataBindingKtx.updateStateFlowRegistration(this, 6, ibanMessageFlow);
               if (ibanMessageFlow != null) {
                  ibanMessage = (CharSequence)ibanMessageFlow.getValue();
               } else {
                  ibanMessage = null;
               }
            } else {
               ibanMessage = null;
            }
            if ((dirty & 0x380L) != 0L) {
               MutableStateFlow ibanState;
               if (iban != null) {
                  ibanState = iban.getState();
               } else {
                  ibanState = null;
               }
               ViewDataBindingKtx.updateStateFlowRegistration(this, 7, ibanState);
               if (ibanState != null) {
                  ibanValue = (String)ibanState.getValue();
               } else {
                  ibanValue = null;
               }
            } else {
               ibanValue = null;
            }
            // The value flow is taken only on a view-model change or a full bind and is not
            // registered as an observed field.
            ibanFlow = (dirty & 0x300L) != 0L && iban != null ? iban.getValueFlow() : null;
         } else {
            ibanFlow = null;
            ibanMessage = null;
            ibanValue = null;
         }
         if ((dirty & 0x308L) != 0L) {
            MutableStateFlow sepaHintFlow;
            if (model != null) {
               sepaHintFlow = model.isSepaAccepted();
            } else {
               sepaHintFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, sepaHintFlow);
            Boolean sepaHintValue;
            if (sepaHintFlow != null) {
               sepaHintValue = (Boolean)sepaHintFlow.getValue();
            } else {
               sepaHintValue = null;
            }
            // A missing highlight value counts as false.
            if (sepaHintValue != null) {
               sepaHintActive = sepaHintValue;
            } else {
               sepaHintActive = false;
            }
         } else {
            sepaHintActive = false;
         }
         if ((dirty & 0x310L) != 0L) {
            DerivedStateFlow bankNameFlow;
            if (model != null) {
               bankNameFlow = model.getCustomerName();
            } else {
               bankNameFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, bankNameFlow);
            if (bankNameFlow != null) {
               bankName = (String)bankNameFlow.getValue();
            } else {
               bankName = null;
            }
         } else {
            bankName = null;
         }
         if ((dirty & 0x320L) != 0L) {
            DerivedStateFlow linkVisibleFlow;
            if (model != null) {
               linkVisibleFlow = model.isForeignIban();
            } else {
               linkVisibleFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, linkVisibleFlow);
            if (linkVisibleFlow != null) {
               linkVisible = (Boolean)linkVisibleFlow.getValue();
            } else {
               linkVisible = null;
            }
         } else {
            linkVisible = null;
         }
         // 0x306 covers bits 1 and 2, both of which read the sepaAccepted holder.
         if ((0x306L & dirty) != 0L) {
            ValidatedState sepaAccepted;
            if (model != null) {
               sepaAccepted = model.getSepaAccepted();
            } else {
               sepaAccepted = null;
            }
            if ((dirty & 0x302L) != 0L) {
               MutableStateFlow checkedState;
               if (sepaAccepted != null) {
                  checkedState = sepaAccepted.getState();
               } else {
                  checkedState = null;
               }
               ViewDataBindingKtx.updateStateFlowRegistration(this, 1, checkedState);
               if (checkedState != null) {
                  sepaChecked = (Boolean)checkedState.getValue();
               } else {
                  sepaChecked = null;
               }
            } else {
               sepaChecked = null;
            }
            if ((dirty & 0x304L) != 0L) {
               StateFlow sepaMessageFlow;
               if (sepaAccepted != null) {
                  sepaMessageFlow = sepaAccepted.getErrorMessage();
               } else {
                  sepaMessageFlow = null;
               }
               ViewDataBindingKtx.updateStateFlowRegistration(this, 2, sepaMessageFlow);
               if (sepaMessageFlow != null) {
                  sepaMessage = (CharSequence)sepaMessageFlow.getValue();
               } else {
                  sepaMessage = null;
               }
            } else {
               sepaMessage = null;
            }
         } else {
            sepaMessage = null;
            sepaChecked = null;
         }
      } else {
         sepaMessage = null;
         contentVisible = null;
         ibanFlow = null;
         ibanMessage = null;
         ibanValue = null;
         sepaHintActive = false;
         sepaChecked = null;
         bankName = null;
         linkVisible = null;
      }
      // The one-time wiring runs only when 0x200 is set. setViewModel sets only 0x100, so
      // listeners are not attached again.
      if ((0x200L & dirty) != 0L) {
         DataBindingAdapters.setClickListenerWrapped(this.bankNameText, this.clickCallback3);
         TextView linkText = this.bankNameText;
         Drawable drawable = AppCompatResources.getDrawable(linkText.getContext(), R.drawable.ic_external_tintable);
         // A color resource id passed on as the drawable's tint.
         Integer tint = R.color.secondary;
         linkText.setText(this.bankNameText.getResources().getString(R.string.bank_account_use_foreign_iban_link));
         if (drawable != null) {
            CompoundDrawableHelper.setStartDrawable(linkText, drawable, tint);
         }
         DataBindingAdapters.setClickListenerWrapped(this.bankLogo, this.clickCallback2);
         DataBindingAdapters.setClickListenerWrapped(this.contentLayout, this.clickCallback1);
         // Typing in the input reaches the view model only through ibanListener.
         TextBindingAdapter.setTextWatcher(this.accountNumberInput, null, this.ibanListener);
         DataBindingAdapters.setClickListenerWrapped(this.submitButton, this.clickCallback5);
         DataBindingAdapters.setClickListenerWrapped(this.errorText, this.clickCallback4);
         SwitchCompat saveSwitch = this.saveSwitch;
         DataBindingAdapters.setSwitchTint(saveSwitch, getColorFromResource(saveSwitch, R.color.secondary));
         CompoundButtonBindingAdapter.setListeners(this.saveSwitch, null, this.checkedListener);
      }
      if ((0x320L & dirty) != 0L) {
         // safeUnbox turns a null visibility into false, so the link is hidden until the flow has
         // a value.
         BooleanBindingAdapter.setVisible(this.bankNameText, BooleanConverter.safeUnbox(linkVisible));
      }
      if ((0x310L & dirty) != 0L) {
         TextViewBindingAdapter.setText(this.bankTitleText, bankName);
      }
      if ((dirty & 0x301L) != 0L) {
         BooleanBindingAdapter.setVisible(this.contentLayout, BooleanConverter.safeUnbox(contentVisible));
      }
      if ((dirty & 0x340L) != 0L) {
         // A null message clears the input layout's error.
         this.ibanInputLayout.setError(ibanMessage);
      }
      if ((dirty & 0x380L) != 0L) {
         TextViewBindingAdapter.setText(this.accountNumberInput, ibanValue);
      }
      if ((dirty & 0x300L) != 0L) {
         // Rebinds the input to the IBAN value flow only when the view model changed or a full
         // bind ran.
         DataBindingAdapters.bindFlowText(this.accountNumberInput, ibanFlow);
      }
      if ((0x304L & dirty) != 0L) {
         TextViewBindingAdapter.setText(this.hintText, sepaMessage);
      }
      if ((0x308L & dirty) != 0L) {
         BooleanBindingAdapter.setHighlighted(this.hintText, sepaHintActive);
      }
      if ((dirty & 0x302L) != 0L) {
         // sepaChecked may be null when the view model or the flow is absent.
         BooleanBindingAdapter.setChecked(this.saveSwitch, sepaChecked);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Any set bit, including 0x200 from invalidateAll, means a bind is still pending.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Plain assignment is enough: every mask includes 0x200, so this bit alone reruns every
         // block.
         this.dirtyFlags = 512L;
      }

      // requestRebind schedules executeBindings to run.
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed;
      // localFieldId selects the dirty bit; case 7 sets 0x80 inline with the same fieldId-0 rule,
      // and any unknown id reports no change.
      switch(localFieldId) {
      case 0: {
         StateFlow flow = (StateFlow)object;
         changed = this.markDirtyBit0(fieldId);
         break;
      }
      case 1: {
         MutableStateFlow state = (MutableStateFlow)object;
         changed = this.markDirtyBit1(fieldId);
         break;
      }
      case 2: {
         StateFlow flow = (StateFlow)object;
         changed = this.markDirtyBit2(fieldId);
         break;
      }
      case 3: {
         MutableStateFlow state = (MutableStateFlow)object;
         changed = this.markDirtyBit3(fieldId);
         break;
      }
      case 4: {
         StateFlow flow = (StateFlow)object;
         changed = this.markDirtyBit4(fieldId);
         break;
      }
      case 5: {
         StateFlow flow = (StateFlow)object;
         changed = this.markDirtyBit5(fieldId);
         break;
      }
      case 6: {
         StateFlow flow = (StateFlow)object;
         changed = this.markDirtyBit6(fieldId);
         break;
      }
      case 7: {
         MutableStateFlow state = (MutableStateFlow)object;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 128L;
            }

            changed = true;
         } else {
            changed = false;
         }
         break;
      }
      default:
         changed = false;
      }

      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 4 is the only variable id accepted here; any other id returns false and is ignored.
      if (4 == variableId) {
         this.setViewModel((ProductChangeBankAccountViewModel)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(ProductChangeBankAccountViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // 0x100 is part of every flow mask, so a new view model makes the next bind re-read and
         // re-register all eight flows.
         this.dirtyFlags |= 256L;
      }

      // Observers of property 4 are notified before the rebind is scheduled.
      this.notifyPropertyChanged(4);
      this.requestRebind();
   }
}
