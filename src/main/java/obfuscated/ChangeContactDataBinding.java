/*
 * Binds a contact-data form with nine editable fields and a customer name to a
 * ChangeContactDataViewModel in both directions, using a long bit set to track which parts need
 * refreshing. Each field's state and error-message flows are registered under a local field id.
 * When one of them emits, onFieldChange sets that id's bit (bit value 1 << id), and
 * executeBindings later takes and clears the bits and pushes only the affected values into the
 * EditTexts and TextInputLayouts. In the other direction, nine text-change callbacks copy what the
 * user types into the matching state flow. setViewModel sets bit 524288 and invalidateAll sets
 * 1048576; either one refreshes every field, but only the latter attaches the text watchers.
 */
package obfuscated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The layout and text views it writes to (cityLayout, cityText, customerName and the rest) are
 * fields of ContactDataBindingBase, filled by the super constructor call below. After
 * construction, every read and write of dirtyFlags happens inside synchronized (this).
 */
public final class ChangeContactDataBinding extends ContactDataBindingBase {
    /**
     * Maps view ids that have no binding tag to their slots in the mapBindings array. The static
     * block fills it with slot 20 for the toolbar and slot 21 for the scroll view, after the
     * tagged views in slots 0 to 19.
     */
    public static final SparseIntArray viewIdToIndexMap = new SparseIntArray();
    /**
     * Copies the city EditText's current text into the city state flow. It reads this.viewModel
     * each time it runs, so after setViewModel it writes to the new model without being attached
     * again.
     */
    public final ValueChangeCallback primaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            // Reads the text at the moment of the change. The text is not passed into onChange, so
            // it must come from the view.
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.cityText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            // Each link in the chain is checked for null. Typing before a view model is set, or
            // into a field whose state is null, is dropped instead of throwing.
            if (viewModel != null) {
                ValidatedState cityState = viewModel.getCity();
                if (cityState != null) {
                    MutableStateFlow mutableValueFlow = cityState.getState();
                    if (mutableValueFlow != null) {
                        // A StateFlow ignores a value equal to its current one. A new value emits
                        // to collectors, including the registration under local field 2. That sets
                        // dirty bit 4, and on the next pass executeBindings writes the same string
                        // back into cityText.
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the email EditText's text into the email state flow. That flow is registered under
     * local field 18, so each new value comes back as dirty bit 262144.
     */
    public final ValueChangeCallback secondaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.emailText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState emailState = viewModel.getEmail();
                if (emailState != null) {
                    MutableStateFlow mutableValueFlow = emailState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the house-number EditText's text into the house-number state flow. That flow is
     * registered under local field 8, dirty bit 256.
     */
    public final ValueChangeCallback tertiaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.houseNumberText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState houseNumberState = viewModel.getHouseNumber();
                if (houseNumberState != null) {
                    MutableStateFlow mutableValueFlow = houseNumberState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the landline area-code EditText's text into its state flow. That flow is registered
     * under local field 9, dirty bit 512.
     */
    public final ValueChangeCallback quaternaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.landLineAreaCodeText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState landlineAreaCodeState = viewModel.getLandLineAreaCode();
                if (landlineAreaCodeState != null) {
                    MutableStateFlow mutableValueFlow = landlineAreaCodeState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the landline-number EditText's text into its state flow. That flow is registered
     * under local field 14, dirty bit 16384.
     */
    public final ValueChangeCallback quinaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.landLineNumberText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState landlineNumberState = viewModel.getLandLineNumber();
                if (landlineNumberState != null) {
                    MutableStateFlow mutableValueFlow = landlineNumberState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the zip-code EditText's text into the zip-code state flow. That flow is registered
     * under local field 16, dirty bit 65536.
     */
    public final ValueChangeCallback nonaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.zipCodeText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState zipCodeState = viewModel.getZipCode();
                if (zipCodeState != null) {
                    MutableStateFlow mutableValueFlow = zipCodeState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the street EditText's text into the street state flow. That flow is registered under
     * local field 0, dirty bit 1.
     */
    public final ValueChangeCallback octonaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.streetText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState streetState = viewModel.getStreet();
                if (streetState != null) {
                    MutableStateFlow mutableValueFlow = streetState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the mobile-number EditText's text into its state flow. That flow is registered under
     * local field 17, dirty bit 131072.
     */
    public final ValueChangeCallback septenaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.mobileNumberText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState mobileNumberState = viewModel.getMobileNumber();
                if (mobileNumberState != null) {
                    MutableStateFlow mutableValueFlow = mobileNumberState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Copies the mobile area-code EditText's text into its state flow. That flow is registered
     * under local field 5, dirty bit 32.
     */
    public final ValueChangeCallback senaryTextListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            ContactDataBindingBase contactDataBindingBase = ChangeContactDataBinding.this;
            String text = TextViewBindingAdapter.getTextString(contactDataBindingBase.mobileAreaCodeText);
            ChangeContactDataViewModel viewModel = contactDataBindingBase.viewModel;
            if (viewModel != null) {
                ValidatedState mobileAreaCodeState = viewModel.getMobileAreaCode();
                if (mobileAreaCodeState != null) {
                    MutableStateFlow mutableValueFlow = mobileAreaCodeState.getState();
                    if (mutableValueFlow != null) {
                        mutableValueFlow.setValue(text);
                    }
                }
            }
        }
    };
    // Bit set of pending changes; 1048576 requests a full rebind.
    public long dirtyFlags = -1L;

    static {
        // The toolbar and scroll view are found by id, not by binding tag, which is why they need
        // entries here.
        viewIdToIndexMap.put(de.talvovio.ja.R.id.change_contact_data_toolbar, 20);
        viewIdToIndexMap.put(de.talvovio.ja.R.id.change_contact_data_scroll_view, 21);
    }

    /**
     * mapBindings walks the inflated view tree and fills a 22-slot array: tagged views land in
     * slots 0 to 19, and the ids in viewIdToIndexMap land in slots 20 and 21.
     */
    public ChangeContactDataBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 22, null, viewIdToIndexMap));
    }

    /**
     * Casts each slot to its view type in the order the super constructor expects its parameters.
     * The root LinearLayout (slot 0) and the scroll view (slot 21) are not passed on. A wrong slot
     * index here fails with a ClassCastException, or binds the wrong view.
     */
    private ChangeContactDataBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (TextInputLayout) mapBindings[8], (EditText) mapBindings[9],
                (TextView) mapBindings[1], (TextInputLayout) mapBindings[18], (EditText) mapBindings[19],
                (TextInputLayout) mapBindings[4], (EditText) mapBindings[5], (TextInputLayout) mapBindings[10],
                (EditText) mapBindings[11], (EditText) mapBindings[13], (TextInputLayout) mapBindings[12],
                (EditText) mapBindings[15], (EditText) mapBindings[17], (TextInputLayout) mapBindings[14],
                (TextInputLayout) mapBindings[16], (TextInputLayout) mapBindings[2], (EditText) mapBindings[3],
                (Toolbar) mapBindings[20], (TextInputLayout) mapBindings[6], (EditText) mapBindings[7]);
        // Clears the binding tags that mapBindings used to locate each view. The root LinearLayout
        // is cleared below in the same way.
        this.cityLayout.setTag((Object) null);
        this.cityText.setTag((Object) null);
        this.customerName.setTag((Object) null);
        this.emailLayout.setTag((Object) null);
        this.emailText.setTag((Object) null);
        this.houseNumberLayout.setTag((Object) null);
        this.houseNumberText.setTag((Object) null);
        this.landLineAreaCodeLayout.setTag((Object) null);
        this.landLineAreaCodeText.setTag((Object) null);
        this.landLineNumberLayout.setTag((Object) null);
        this.landLineNumberText.setTag((Object) null);
        this.mobileAreaCodeLayout.setTag((Object) null);
        this.mobileAreaCodeText.setTag((Object) null);
        this.mobileNumberLayout.setTag((Object) null);
        this.mobileNumberText.setTag((Object) null);
        this.streetLayout.setTag((Object) null);
        this.streetText.setTag((Object) null);
        this.zipCodeLayout.setTag((Object) null);
        this.zipCodeText.setTag((Object) null);
        ((LinearLayout) mapBindings[0]).setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can later be
        // found from its view.
        view.setTag(de.talvovio.ja.R.id.dataBinding, this);
        // Replaces the initial -1 with only the full-rebind bit and schedules the first
        // executeBindings pass. That first pass reads every field and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Handles local field 0, the street state flow. The int argument is the change's field id:
     * only 0, a change of the whole value, counts. Any other id returns false and leaves the flags
     * untouched. Returning true sets bit 1, so the next pass re-reads the street value and
     * refreshes streetText.
     */
    public final boolean markDirtyBit1(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local field 10, the zip-code error flow. Bit 1024 limits the next pass to re-reading that
     * error and setting it on zipCodeLayout.
     */
    public final boolean markDirtyBit1024(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Local field 7, the landline area-code error flow. Bit 128 makes the next pass re-read that
     * error and set it on landLineAreaCodeLayout.
     */
    public final boolean markDirtyBit128(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Local field 17, the mobile-number state flow. Bit 131072 makes the next pass re-read the
     * value and write it into mobileNumberText.
     */
    public final boolean markDirtyBit131072(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Local field 4, the customer-name flow. Bit 16 makes the next pass re-read the name and write
     * it into customerName.
     */
    public final boolean markDirtyBit16(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Local field 14, the landline-number state flow. Bit 16384 makes the next pass refresh
     * landLineNumberText.
     */
    public final boolean markDirtyBit16384(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Local field 1, the email error flow. Bit 2 makes the next pass re-read that error and set it
     * on emailLayout.
     */
    public final boolean markDirtyBit2(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local field 11, the mobile-number error flow. Bit 2048 makes the next pass set it on
     * mobileNumberLayout.
     */
    public final boolean markDirtyBit2048(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Local field 8, the house-number state flow. Bit 256 makes the next pass refresh
     * houseNumberText.
     */
    public final boolean markDirtyBit256(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Local field 5, the mobile area-code state flow. Bit 32 makes the next pass refresh
     * mobileAreaCodeText.
     */
    public final boolean markDirtyBit32(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Local field 15, the street error flow. Bit 32768 makes the next pass set it on streetLayout.
     */
    public final boolean markDirtyBit32768(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Local field 2, the city state flow. Bit 4 makes the next pass refresh cityText.
     */
    public final boolean markDirtyBit4(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Local field 12, the landline-number error flow. Bit 4096 makes the next pass set it on
     * landLineNumberLayout.
     */
    public final boolean markDirtyBit4096(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Local field 9, the landline area-code state flow. Bit 512 makes the next pass refresh
     * landLineAreaCodeText.
     */
    public final boolean markDirtyBit512(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Local field 6, the mobile area-code error flow. Bit 64 makes the next pass set it on
     * mobileAreaCodeLayout.
     */
    public final boolean markDirtyBit64(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Local field 16, the zip-code state flow. Bit 65536 makes the next pass refresh zipCodeText.
     */
    public final boolean markDirtyBit65536(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Local field 3, the house-number error flow. Bit 8 makes the next pass set it on
     * houseNumberLayout.
     */
    public final boolean markDirtyBit8(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Local field 13, the city error flow. Bit 8192 makes the next pass set it on cityLayout.
     */
    public final boolean markDirtyBit8192(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Works in two phases. First it reads, from the view model, only the values whose bits are
     * set, re-registering each flow it reads. Then it pushes each value to its view under the same
     * mask. Every field mask includes 1572864 (bits 19 and 20), so a new view model or a full
     * rebind refreshes everything. For example, if only the zip-code state emitted, j is 65536.
     * Only the 1639424 and 1638400 tests pass, so local field 16 is re-registered, its value is
     * read, and zipCodeText alone is updated.
     */
    @Override
    public final void executeBindings() {
        long j;
        // Takes a snapshot and clears the flags under the lock. A flow that emits while this pass
        // runs sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the view model once, so every field in this pass comes from the same model even if
        // setViewModel runs meanwhile.
        ChangeContactDataViewModel changeContactDataViewModel = this.viewModel;
        CharSequence cityError;
        String cityValue;
        Flow cityFlow;
        CharSequence emailError;
        String emailValue;
        Flow emailFlow;
        CharSequence houseNumberError;
        String houseNumberValue;
        Flow houseNumberFlow;
        CharSequence landlineAreaCodeError;
        String landlineAreaCodeValue;
        Flow landlineAreaCodeFlow;
        CharSequence landlineNumberError;
        String landlineNumberValue;
        Flow landlineNumberFlow;
        CharSequence mobileAreaCodeError;
        String mobileAreaCodeValue;
        Flow mobileAreaCodeFlow;
        CharSequence mobileNumberError;
        String mobileNumberValue;
        Flow mobileNumberFlow;
        CharSequence streetError;
        String streetValue;
        Flow streetFlow;
        CharSequence zipCodeError;
        String zipCodeValue;
        Flow zipCodeFlow;
        String customerNameValue;
        // 2097151 is bits 0 to 20, every bit this class uses. If none is set, all locals stay
        // null, and no apply step runs, because each one needs a bit from this range.
        if ((2097151 & j) != 0) {
            // 1639424 is 1572864 plus the zip error bit 1024 plus the zip state bit 65536. Any of
            // them means the zip-code state object is needed.
            if ((j & 1639424) != 0) {
                ValidatedState zipCodeState = changeContactDataViewModel != null ? changeContactDataViewModel.getZipCode() : null;
                if ((j & 1573888) != 0) {
                    StateFlow derivedStateFlow = zipCodeState != null ? zipCodeState.getErrorMessage() : null;
                    // Re-registering under local field 10 keeps this binding listening to the
                    // current error flow. With a new view model the old flow is swapped out, and a
                    // null flow leaves no flow for field 10.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 10, derivedStateFlow);
                    zipCodeError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    zipCodeError = null;
                }
                if ((j & 1638400) != 0) {
                    // The value is read from the same MutableStateFlow that the zip-code text
                    // listener writes to, so typed text and model updates meet in one place.
                    MutableStateFlow mutableValueFlow = zipCodeState != null ? zipCodeState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 16, mutableValueFlow);
                    zipCodeValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    zipCodeValue = null;
                }
                // The value flow itself is fetched only when the view model changed or on a full
                // rebind. It is handed to bindFlowText in the apply phase and is not registered as
                // a local field.
                if ((j & 1572864) != 0 && zipCodeState != null) {
                    zipCodeFlow = zipCodeState.getValueFlow();
                } else {
                    zipCodeFlow = null;
                }
            } else {
                zipCodeFlow = null;
                zipCodeError = null;
                zipCodeValue = null;
            }
            if ((j & 1593344) != 0) {
                // Landline number: the mask 1593344 covers the error bit 4096 and the state bit
                // 16384 on top of 1572864.
                ValidatedState landlineNumberState = changeContactDataViewModel != null ? changeContactDataViewModel.getLandLineNumber() : null;
                if ((j & 1576960) != 0) {
                    StateFlow derivedStateFlow = landlineNumberState != null ? landlineNumberState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 12, derivedStateFlow);
                    landlineNumberError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    landlineNumberError = null;
                }
                if ((j & 1572864) != 0 && landlineNumberState != null) {
                    landlineNumberFlow = landlineNumberState.getValueFlow();
                } else {
                    landlineNumberFlow = null;
                }
                if ((j & 1589248) != 0) {
                    MutableStateFlow mutableValueFlow = landlineNumberState != null ? landlineNumberState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 14, mutableValueFlow);
                    landlineNumberValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    landlineNumberValue = null;
                }
            } else {
                landlineNumberValue = null;
                landlineNumberError = null;
                landlineNumberFlow = null;
            }
            if ((j & 1705984) != 0) {
                // Mobile number: the mask 1705984 covers the error bit 2048 and the state bit
                // 131072.
                ValidatedState mobileNumberState = changeContactDataViewModel != null ? changeContactDataViewModel.getMobileNumber() : null;
                if ((j & 1574912) != 0) {
                    StateFlow derivedStateFlow = mobileNumberState != null ? mobileNumberState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 11, derivedStateFlow);
                    mobileNumberError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    mobileNumberError = null;
                }
                if ((j & 1572864) != 0 && mobileNumberState != null) {
                    mobileNumberFlow = mobileNumberState.getValueFlow();
                } else {
                    mobileNumberFlow = null;
                }
                if ((j & 1703936) != 0) {
                    MutableStateFlow mutableValueFlow = mobileNumberState != null ? mobileNumberState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 17, mutableValueFlow);
                    mobileNumberValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    mobileNumberValue = null;
                }
            } else {
                mobileNumberValue = null;
                mobileNumberError = null;
                mobileNumberFlow = null;
            }
            if ((j & 1835010) != 0) {
                // Email: the mask 1835010 covers the error bit 2 and the state bit 262144. Bit
                // 262144 is set only by case 18 of onFieldChange, because there is no markDirtyBit
                // method for it.
                ValidatedState emailState = changeContactDataViewModel != null ? changeContactDataViewModel.getEmail() : null;
                if ((j & 1572866) != 0) {
                    StateFlow derivedStateFlow = emailState != null ? emailState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, derivedStateFlow);
                    emailError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    emailError = null;
                }
                if ((j & 1572864) != 0 && emailState != null) {
                    emailFlow = emailState.getValueFlow();
                } else {
                    emailFlow = null;
                }
                if ((j & 1835008) != 0) {
                    MutableStateFlow mutableValueFlow = emailState != null ? emailState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 18, mutableValueFlow);
                    emailValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    emailValue = null;
                }
            } else {
                emailError = null;
                emailValue = null;
                emailFlow = null;
            }
            if ((j & 1572880) != 0) {
                // The customer name is a plain StateFlow read straight from the view model, with
                // no ValidatedState and no error. It is registered under local field 4, bit 16.
                StateFlow customerNameFlow = changeContactDataViewModel != null ? changeContactDataViewModel.getCustomerName() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, customerNameFlow);
                customerNameValue = customerNameFlow != null ? (String) customerNameFlow.getValue() : null;
            } else {
                customerNameValue = null;
            }
            if ((j & 1573504) != 0) {
                // Landline area code: the mask 1573504 covers the error bit 128 and the state bit
                // 512.
                ValidatedState landlineAreaCodeState = changeContactDataViewModel != null ? changeContactDataViewModel.getLandLineAreaCode() : null;
                if ((j & 1572864) != 0 && landlineAreaCodeState != null) {
                    landlineAreaCodeFlow = landlineAreaCodeState.getValueFlow();
                } else {
                    landlineAreaCodeFlow = null;
                }
                if ((j & 1572992) != 0) {
                    StateFlow derivedStateFlow = landlineAreaCodeState != null ? landlineAreaCodeState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 7, derivedStateFlow);
                    landlineAreaCodeError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    landlineAreaCodeError = null;
                }
                if ((j & 1573376) != 0) {
                    MutableStateFlow mutableValueFlow = landlineAreaCodeState != null ? landlineAreaCodeState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 9, mutableValueFlow);
                    landlineAreaCodeValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    landlineAreaCodeValue = null;
                }
            } else {
                landlineAreaCodeFlow = null;
                landlineAreaCodeError = null;
                landlineAreaCodeValue = null;
            }
            if ((j & 1573128) != 0) {
                // House number: the mask 1573128 covers the error bit 8 and the state bit 256.
                ValidatedState houseNumberState = changeContactDataViewModel != null ? changeContactDataViewModel.getHouseNumber() : null;
                if ((j & 1572872) != 0) {
                    StateFlow derivedStateFlow = houseNumberState != null ? houseNumberState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, derivedStateFlow);
                    houseNumberError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    houseNumberError = null;
                }
                if ((j & 1573120) != 0) {
                    MutableStateFlow mutableValueFlow = houseNumberState != null ? houseNumberState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, mutableValueFlow);
                    houseNumberValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    houseNumberValue = null;
                }
                if ((j & 1572864) != 0 && houseNumberState != null) {
                    houseNumberFlow = houseNumberState.getValueFlow();
                } else {
                    houseNumberFlow = null;
                }
            } else {
                houseNumberFlow = null;
                houseNumberError = null;
                houseNumberValue = null;
            }
            if ((j & 1605633) != 0) {
                // Street: the mask 1605633 covers the state bit 1 and the error bit 32768.
                ValidatedState streetState = changeContactDataViewModel != null ? changeContactDataViewModel.getStreet() : null;
                if ((j & 1572865) != 0) {
                    MutableStateFlow mutableValueFlow = streetState != null ? streetState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, mutableValueFlow);
                    streetValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    streetValue = null;
                }
                if ((j & 1572864) != 0 && streetState != null) {
                    streetFlow = streetState.getValueFlow();
                } else {
                    streetFlow = null;
                }
                if ((j & 1605632) != 0) {
                    StateFlow derivedStateFlow = streetState != null ? streetState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 15, derivedStateFlow);
                    streetError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    streetError = null;
                }
            } else {
                streetError = null;
                streetValue = null;
                streetFlow = null;
            }
            if ((j & 1572960) != 0) {
                // Mobile area code: the mask 1572960 covers the state bit 32 and the error bit 64.
                ValidatedState mobileAreaCodeState = changeContactDataViewModel != null ? changeContactDataViewModel.getMobileAreaCode() : null;
                if ((j & 1572896) != 0) {
                    MutableStateFlow mutableValueFlow = mobileAreaCodeState != null ? mobileAreaCodeState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, mutableValueFlow);
                    mobileAreaCodeValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    mobileAreaCodeValue = null;
                }
                if ((j & 1572928) != 0) {
                    StateFlow derivedStateFlow = mobileAreaCodeState != null ? mobileAreaCodeState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 6, derivedStateFlow);
                    mobileAreaCodeError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    mobileAreaCodeError = null;
                }
                if ((j & 1572864) != 0 && mobileAreaCodeState != null) {
                    mobileAreaCodeFlow = mobileAreaCodeState.getValueFlow();
                } else {
                    mobileAreaCodeFlow = null;
                }
            } else {
                mobileAreaCodeFlow = null;
                mobileAreaCodeError = null;
                mobileAreaCodeValue = null;
            }
            if ((j & 1581060) != 0) {
                // City: the mask 1581060 covers the state bit 4 and the error bit 8192. The
                // ternary on the next line does the same job as the if/else used for the other
                // value flows.
                ValidatedState cityState = changeContactDataViewModel != null ? changeContactDataViewModel.getCity() : null;
                cityFlow = (j & 1572864) != 0 && cityState != null ? cityState.getValueFlow() : null;
                if ((j & 1572868) != 0) {
                    MutableStateFlow mutableValueFlow = cityState != null ? cityState.getState() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, mutableValueFlow);
                    cityValue = mutableValueFlow != null ? (String) mutableValueFlow.getValue() : null;
                } else {
                    cityValue = null;
                }
                if ((j & 1581056) != 0) {
                    StateFlow derivedStateFlow = cityState != null ? cityState.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 13, derivedStateFlow);
                    cityError = derivedStateFlow != null ? (CharSequence) derivedStateFlow.getValue() : null;
                } else {
                    cityError = null;
                }
            } else {
                cityError = null;
                cityValue = null;
                cityFlow = null;
            }
        } else {
            // Reached only when no bit in 0 to 20 is set. The nulls just satisfy definite
            // assignment, since no apply step below will run.
            cityError = null;
            cityValue = null;
            houseNumberFlow = null;
            landlineAreaCodeFlow = null;
            mobileAreaCodeFlow = null;
            customerNameValue = null;
            emailError = null;
            streetFlow = null;
            emailFlow = null;
            mobileNumberFlow = null;
            landlineNumberFlow = null;
            zipCodeFlow = null;
            cityFlow = null;
            streetValue = null;
            streetError = null;
            mobileAreaCodeError = null;
            landlineAreaCodeError = null;
            houseNumberValue = null;
            houseNumberError = null;
            emailValue = null;
            landlineAreaCodeValue = null;
            zipCodeError = null;
            zipCodeValue = null;
            landlineNumberValue = null;
            landlineNumberError = null;
            mobileNumberValue = null;
            mobileNumberError = null;
            mobileAreaCodeValue = null;
        }
        // From here each view is written under the same mask that chose to read its value. With a
        // null view model the values are null, which clears the error and sets the text to null.
        if ((j & 1581056) != 0) {
            this.cityLayout.setError(cityError);
        }
        if ((j & 1572868) != 0) {
            TextViewBindingAdapter.setText(this.cityText, cityValue);
        }
        // Runs when the view model changed or on a full rebind. Each EditText is handed its
        // state's value flow through the project's bindFlowText adapter. A null flow is passed
        // when the view model or that state is null.
        if ((j & 1572864) != 0) {
            DataBindingAdapters.bindFlowText(this.cityText, cityFlow);
            DataBindingAdapters.bindFlowText(this.emailText, emailFlow);
            DataBindingAdapters.bindFlowText(this.houseNumberText, houseNumberFlow);
            DataBindingAdapters.bindFlowText(this.landLineAreaCodeText, landlineAreaCodeFlow);
            DataBindingAdapters.bindFlowText(this.landLineNumberText, landlineNumberFlow);
            DataBindingAdapters.bindFlowText(this.mobileAreaCodeText, mobileAreaCodeFlow);
            DataBindingAdapters.bindFlowText(this.mobileNumberText, mobileNumberFlow);
            DataBindingAdapters.bindFlowText(this.streetText, streetFlow);
            DataBindingAdapters.bindFlowText(this.zipCodeText, zipCodeFlow);
        }
        // Only the full-rebind bit attaches the watchers, so this normally happens once, from the
        // constructor's invalidateAll. setViewModel sets bit 524288 instead, which is enough
        // because the listeners look up the view model each time they fire. The null argument is
        // the previous listener.
        if ((j & 1048576) != 0) {
            TextBindingAdapter.setTextWatcher(this.cityText, null, this.primaryTextListener);
            TextBindingAdapter.setTextWatcher(this.emailText, null, this.secondaryTextListener);
            TextBindingAdapter.setTextWatcher(this.houseNumberText, null, this.tertiaryTextListener);
            TextBindingAdapter.setTextWatcher(this.landLineAreaCodeText, null, this.quaternaryTextListener);
            TextBindingAdapter.setTextWatcher(this.landLineNumberText, null, this.quinaryTextListener);
            TextBindingAdapter.setTextWatcher(this.mobileAreaCodeText, null, this.senaryTextListener);
            TextBindingAdapter.setTextWatcher(this.mobileNumberText, null, this.septenaryTextListener);
            TextBindingAdapter.setTextWatcher(this.streetText, null, this.octonaryTextListener);
            TextBindingAdapter.setTextWatcher(this.zipCodeText, null, this.nonaryTextListener);
        }
        // The customer name gets only a text update, because it has no error layout.
        if ((j & 1572880) != 0) {
            TextViewBindingAdapter.setText(this.customerName, customerNameValue);
        }
        if ((j & 1572866) != 0) {
            this.emailLayout.setError(emailError);
        }
        // 1835008 is 1572864 plus 262144, the email state bit that only case 18 of onFieldChange
        // can set.
        if ((j & 1835008) != 0) {
            TextViewBindingAdapter.setText(this.emailText, emailValue);
        }
        if ((j & 1572872) != 0) {
            this.houseNumberLayout.setError(houseNumberError);
        }
        if ((j & 1573120) != 0) {
            TextViewBindingAdapter.setText(this.houseNumberText, houseNumberValue);
        }
        if ((j & 1572992) != 0) {
            this.landLineAreaCodeLayout.setError(landlineAreaCodeError);
        }
        if ((j & 1573376) != 0) {
            TextViewBindingAdapter.setText(this.landLineAreaCodeText, landlineAreaCodeValue);
        }
        // The landline-number text is written before its error. The order of these apply steps
        // does not matter, because each one touches a different view.
        if ((j & 1589248) != 0) {
            TextViewBindingAdapter.setText(this.landLineNumberText, landlineNumberValue);
        }
        if ((j & 1576960) != 0) {
            this.landLineNumberLayout.setError(landlineNumberError);
        }
        if ((1572896 & j) != 0) {
            TextViewBindingAdapter.setText(this.mobileAreaCodeText, mobileAreaCodeValue);
        }
        if ((j & 1703936) != 0) {
            TextViewBindingAdapter.setText(this.mobileNumberText, mobileNumberValue);
        }
        if ((1572928 & j) != 0) {
            this.mobileAreaCodeLayout.setError(mobileAreaCodeError);
        }
        if ((j & 1574912) != 0) {
            this.mobileNumberLayout.setError(mobileNumberError);
        }
        if ((1605632 & j) != 0) {
            this.streetLayout.setError(streetError);
        }
        // The street text follows the street state bit 1. That is the same bit the street
        // listener's write sets when the flow takes a new value.
        if ((j & 1572865) != 0) {
            TextViewBindingAdapter.setText(this.streetText, streetValue);
        }
        if ((j & 1573888) != 0) {
            this.zipCodeLayout.setError(zipCodeError);
        }
        // 1638400 is 1572864 plus the zip-code state bit 65536, the same mask used to read
        // zipCodeValue above.
        if ((j & 1638400) != 0) {
            TextViewBindingAdapter.setText(this.zipCodeText, zipCodeValue);
        }
    }

    /**
     * True while any bit is set, including the all-ones initial value and the full-rebind bit that
     * the constructor leaves before the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets the flags to only the full-rebind bit instead of OR-ing it in. This is enough because
     * 1048576 is part of every field mask, so every read and apply step runs, and the watcher step
     * runs too.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1048576;
        }
        requestRebind();
    }

    /**
     * The first argument is the local field id given in updateStateFlowRegistration, and it picks
     * the dirty bit 1 << id. For example, id 13 (the city error) leads to markDirtyBit8192. The
     * third argument is passed on, and only 0 is accepted. An id above 18 returns false.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return markDirtyBit1(i2);
            case 1:
                return markDirtyBit2(i2);
            case 2:
                return markDirtyBit4(i2);
            case 3:
                return markDirtyBit8(i2);
            case 4:
                return markDirtyBit16(i2);
            case 5:
                return markDirtyBit32(i2);
            case 6:
                return markDirtyBit64(i2);
            case 7:
                return markDirtyBit128(i2);
            case 8:
                return markDirtyBit256(i2);
            case 9:
                return markDirtyBit512(i2);
            case 10:
                return markDirtyBit1024(i2);
            case 11:
                return markDirtyBit2048(i2);
            case 12:
                return markDirtyBit4096(i2);
            case 13:
                return markDirtyBit8192(i2);
            case 14:
                return markDirtyBit16384(i2);
            case 15:
                return markDirtyBit32768(i2);
            case 16:
                return markDirtyBit65536(i2);
            case 17:
                return markDirtyBit131072(i2);
            case 18:
                // Local field 18, the email state flow, handled inline with the same rule as the
                // markDirtyBit methods: it sets bit 262144, which is 1 << 18.
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 262144;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Variable id 4 is the only one this binding accepts, and it must be a
     * ChangeContactDataViewModel or the cast throws. Any other id returns false so the caller
     * knows it was not handled.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        if (4 != i) {
            return false;
        }
        setViewModel((ChangeContactDataViewModel) obj);
        return true;
    }

    @Override
    public final void setViewModel(ChangeContactDataViewModel changeContactDataViewModel) {
        // The field is written outside the lock. A pass already running still uses the reference
        // it read at its start, and the bit set below causes a further pass with the new model.
        this.viewModel = changeContactDataViewModel;
        synchronized (this) {
            // Bit 524288 is half of the 1572864 mask that every field read and apply step checks.
            // It re-reads all ten values and all nine errors, re-registers their flows against the
            // new model, and rebinds the value flows, but it does not attach the watchers again.
            this.dirtyFlags |= 524288;
        }
        // Tells observers of variable id 4 that the view model changed. This is the same id that
        // setVariable accepts.
        notifyPropertyChanged(4);
        // Schedules executeBindings, so the new model's values reach the views on the next pass
        // and not inside this call.
        requestRebind();
    }
}
