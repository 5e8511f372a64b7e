/*
 * Binds one PinPuk record to a list row. setPinPuk stores the record and sets bit 0x1, and
 * invalidateAll sets bit 0x2. When the binding library services requestRebind, executeBindings
 * copies and clears that mask under the lock, then writes the pin, puk and title texts and the
 * title's visibility. A missing pin or puk is shown as a dash, and the title is shown only when it
 * is non-null. No observable fields are tracked, so changes inside the same PinPuk appear only
 * after setPinPuk or invalidateAll is called again.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

public class ListItemPinpukBindingImpl extends ListItemPinpukBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views in this map have no binding expressions and are found by id. Each value is the
        // view's slot in the bindings array, so the barrier lands at index 4 and the two static
        // titles at 5 and 6.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.pinpuk_title_barrier, 4);
        sViewsWithIds.put(R.id.pinpuk_item_pin_title, 5);
        sViewsWithIds.put(R.id.pinpuk_item_puk_title, 6);
    }

    /**
     * Bit 0x1 means the PinPuk changed and 0x2 means a full refresh. The constructor's
     * invalidateAll replaces this all-ones start value with 2.
     */
    private long mDirtyFlags = -1L;

    public ListItemPinpukBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots, indices 0 to 6, that mapBindings fills from the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemPinpukBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says this layout observes no fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            ,(ConstraintLayout) bindings[0]
            ,(TextView) bindings[5]
            ,(TextView) bindings[2]
            ,(TextView) bindings[6]
            ,(TextView) bindings[3]
            ,(TextView) bindings[1]
            ,(Barrier) bindings[4]
            );
        this.mboundView0.setTag(null);
        this.pinpukItemPin.setTag(null);
        this.pinpukItemPuk.setTag(null);
        this.pinpukItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id leaves the binding unchanged and returns
        // false, telling the caller the variable does not belong to this layout.
        if (4 == variableId) {
            setPinPuk((PinPuk) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPinPuk(@Nullable PinPuk pinPuk) {
        this.mPinPuk = pinPuk;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step matters for a setPinPuk that runs
            // during this pass: it sets its bit again afterwards and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String puk = null;
        String pin = null;
        String title = null;
        boolean hasTitle = false;
        String pinText = null;
        String pukText = null;
        PinPuk pinPuk = mPinPuk;
        boolean pinNull = false;
        boolean pukNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null PinPuk leaves all three strings null, so the row shows a dash for both
                // pin and puk and the title gets false visibility.
                if (pinPuk != null) {
                    // read pinPuk.puk
                    puk = pinPuk.getPuk();
                    // read pinPuk.title
                    title = pinPuk.getTitle();
                    // read pinPuk.pin
                    pin = pinPuk.getPin();
                }

                if(puk == null) {
                    pukNull = true;
                }
                if(title != null) {
                    hasTitle = true;
                }
                if(pin == null) {
                    pinNull = true;
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(pukNull) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(pinNull) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // missing values are shown as "-"
            pinText = ((pinNull) ? ("-") : (pin));
            pukText = ((pukNull) ? ("-") : (puk));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.pinpukItemPin, pinText);
            TextViewBindingAdapter.setText(this.pinpukItemPuk, pukText);
            TextViewBindingAdapter.setText(this.pinpukItemTitle, title);
            // hasTitle only tests for null, so an empty but non-null title still passes true here.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.pinpukItemTitle, DataBindingConversions.convertBooleanToVisibility(hasTitle));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable sources are registered, so no field change can require a rebind.
        return false;
    }
}
