/*
 * Binds the scan-activation-card layout. The constructor maps the inflated view tree into four
 * slots, hands the camera view, scanner graphic, root layout and hint text to the base binding,
 * and then queues one rebind. It accepts a view model through setVariable but holds no
 * expressions, so executeBindings only clears the pending flag and never touches a view.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardViewModel;
import de.talvovio.meincongstar.features.activatesim.scan.ScannerGraphic;
import de.talvovio.meincongstar.shared.ui.customviews.camera.CameraView;

public class ScanActivationCardBindingImpl extends ScanActivationCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 of the bindings array are looked up by view id. Slot 0 is the root, which
        // the constructor casts to RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.scan_activation_card_graphic, 2);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.scan_activation_card_user_hint, 3);
    }

    /**
     * Pending-rebind bits. Starting at -1 keeps hasPendingBindings true until invalidateAll
     * narrows the value to 0x2 and executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;

    public ScanActivationCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScanActivationCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CameraView) bindings[1]
            , (ScannerGraphic) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            );
        // Clears the marker tag mapBindings used to find the root, before setRootTag attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted. setViewModel ignores the value, so a true result does
        // not mean anything was stored.
        if (10 == variableId) {
            setViewModel((ScanPrepaidActivationCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScanPrepaidActivationCardViewModel ViewModel) {
        // The layout binds no expressions to the view model.
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
