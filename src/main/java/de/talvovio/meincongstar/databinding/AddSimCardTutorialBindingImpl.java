/*
 * Binds the tutorial layout to an AddSimCardTutorialViewModel. Setting the view model sets dirty
 * bit 0x1 and requests a rebind; executeBindings then sets both buttons' texts from int values the
 * view model returns, passing them to setTextResource. The headline text and the two click
 * listeners are set only after a full invalidate (bit 0x2). Taps on the buttons come back through
 * _internalCallbackOnClick with source ids 1 and 2 and call onFirstButtonClick or
 * onSecondButtonClick. No fields are observed, so later changes inside the view model reach the
 * views only when setViewModel or invalidateAll runs again.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.AddSimCardTutorialViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;

/**
 * Implements Listener so the two click callbacks built in the constructor land in
 * _internalCallbackOnClick.
 */
public class AddSimCardTutorialBindingImpl extends AddSimCardTutorialBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Places views that have no binding expressions into slots 4 to 7 (toolbar, scroll view,
        // description and checkmark list), which the constructor then passes on by those indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.add_sim_tutorial_toolbar, 4);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_tutorial_scroll_view, 5);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_tutorial_description, 6);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_tutorial_description_checkmarks, 7);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AddSimCardTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because nothing is observed, which is why onFieldChange
     * always returns false.
     */
    private AddSimCardTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.headlineView.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 tell the shared click handler which button was tapped: id 1 is
        // attached to firstButton and id 2 to secondButton.
        mCallback1 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the all-ones start value with 0x2 alone; both masks 0x3 and 0x2 match it, so the
     * next pass sets the button texts, the headline and the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only variable id 10 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((AddSimCardTutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 only, so the next pass rereads both button texts but leaves the headline and
     * the listeners as they are.
     */
    @Override
    public void setViewModel(@Nullable AddSimCardTutorialViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock so that bits set during the pass are kept for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNActionTextNameViewButtonGONEViewVISIBLE = 0;
        de.talvovio.meincongstar.features.activatesim.AddSimCardTutorialViewModel viewModel = mViewModel;
        int viewModelLActionTextNameViewButtonGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // Without a view model both values stay 0, and setTextResource receives 0 for
                    // each button.
                    if (viewModel != null) {
                        // read viewModel.getSecondButtonText()
                        viewModelNActionTextNameViewButtonGONEViewVISIBLE = viewModel.getSecondButtonText();
                        // read viewModel.getFirstButtonText()
                        viewModelLActionTextNameViewButtonGONEViewVISIBLE = viewModel.getFirstButtonText();
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setTextResource(this.firstButton, viewModelLActionTextNameViewButtonGONEViewVISIBLE);
                de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setTextResource(this.secondButton, viewModelNActionTextNameViewButtonGONEViewVISIBLE);
            }
        }
        // Runs only after invalidateAll. The headline string is fixed and passed to setFontText
        // with true, and the listeners never need resetting because the callbacks read mViewModel
        // at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setFontText(this.headlineView, true, this.headlineView.getResources().getString(de.talvovio.meincongstar.R.string.add_sim_card_tutorial_headline));
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.talvovio.meincongstar.features.activatesim.AddSimCardTutorialViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;



        // Because mViewModel is read at click time, a view model set after the listeners were
        // attached is still used; taps while it is null are ignored.
        if (sourceId == 1) {
            // viewModel != null
            viewModelJavaLangObjectNull3 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull3) {



                viewModel.onFirstButtonClick();
            }
        }
        else if (sourceId == 2) {
            // viewModel != null
            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {



                viewModel.onSecondButtonClick();
            }
        }
    }
}
