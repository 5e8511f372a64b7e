/*
 * Keeps the start-legitimation screen's views in step with its activity and view model. It locates
 * eighteen views, and on each rebind it copies state from the view model into them. The setters
 * and invalidateAll record which inputs changed in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the affected
 * views. Four click listeners share one callback that switches on a source id and forwards to the
 * activity or view model read at click time.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationActivity;
import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

public class StartLegitimationBindingImpl extends StartLegitimationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions take slots 11 to 17 of the eighteen-slot
        // array. Slots 0 to 10 hold the tagged views that the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.start_legitimation_toolbar, 11);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_scroll_view, 12);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_workflow_number_title, 13);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_order_number_title, 14);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_headline, 15);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_description, 16);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.start_legitimation_info_text, 17);
    }

    /**
     * Bit 0x1 marks a changed activity, 0x2 a changed view model and 0x4 a full invalidation. The
     * value -1 keeps everything pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout infoLayout;
    // listeners
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener helpClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;

    public StartLegitimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private StartLegitimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[16]
            , (Button) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[7]
            , (InfoTextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (ScrollView) bindings[12]
            , (Toolbar) bindings[11]
            , (TextView) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[13]
            );
        // These tags were the markers mapBindings used to locate each view. They are cleared once
        // the references are held.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (LinearLayout) bindings[8];
        this.infoLayout.setTag(null);
        this.nextButton.setTag(null);
        this.buttonLayout.setTag(null);
        this.helpButton.setTag(null);
        this.contentLayout.setTag(null);
        this.orderNumberView.setTag(null);
        this.infoTextView.setTag(null);
        this.workflowNumberView.setTag(null);
        this.headlineView.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new OnClickListener(this, 4);
        helpClickListener = new OnClickListener(this, 2);
        cancelClickListener = new OnClickListener(this, 3);
        backClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. executeBindings treats that bit as covering both the view-model
                // bindings (mask 0x6) and the listener setup.
                dirtyFlags = 0x4L;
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
        // Ids 1 and 10 match the property ids the setters pass to notifyPropertyChanged. Any other
        // id returns false and changes nothing.
        if (1 == variableId) {
            setActivity((StartLegitimationActivity) variable);
        }
        else if (10 == variableId) {
            setViewModel((StartLegitimationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable StartLegitimationActivity Activity) {
        // Bit 0x1 triggers no view update in executeBindings. The new activity matters only to the
        // back click, which reads the field when it fires.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable StartLegitimationViewModel ViewModel) {
        // Marks 0x2 so the next executeBindings reloads the texts and flags.
        // notifyPropertyChanged(10) lets observers of this binding see the change.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Reading the field into a local once means a concurrent setActivity cannot make it
            // null between the check and the call. With no activity set, the click is dropped.
            case 1: {
                // localize variables for thread safety
                // activity
                StartLegitimationActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onButtonLayoutClick();
                }
                break;
            }
            // As in the next two cases, the click is dropped silently while no view model is set.
            case 2: {
                // localize variables for thread safety
                // viewModel
                StartLegitimationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onNextClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                StartLegitimationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The handler gets the context of whatever inflated the root view, not one
                    // held by the view model.
                    viewModel.onCancelClick(getRoot().getContext());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                StartLegitimationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHelpClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and zeroes them inside the lock. A setter that runs during the
        // update then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean contentVisible = false;
        String viewModelOrderNumber = null;
        String headlineText = null;
        boolean infoHidden = false;
        StartLegitimationViewModel viewModel = this.viewModel;
        boolean infoShown = false;

        // Either a new view model or a full invalidation refreshes these values. If the view model
        // is null they keep their defaults: contentVisible false, both texts null, and infoShown
        // true because infoHidden stays false.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isContentVisible()
                    contentVisible = viewModel.isContentVisible();
                    // read viewModel.getOrderNumber()
                    viewModelOrderNumber = viewModel.getOrderNumber();
                    // read viewModel.getHeadlineText()
                    headlineText = viewModel.getHeadlineText();
                    // read viewModel.isInfoHidden()
                    infoHidden = viewModel.isInfoHidden();
                }


                // read !viewModel.isInfoHidden()
                infoShown = !infoHidden;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each boolean passes through convertBoolean and then bindConverted for its view.
            // infoLayout follows the negated info flag, while the other four views follow
            // contentVisible.
            SafeUnboxDataBindingAdapters.bindConverted(this.infoLayout, DataBindingConversions.convertBoolean(infoShown));
            SafeUnboxDataBindingAdapters.bindConverted(this.nextButton, DataBindingConversions.convertBoolean(contentVisible));
            SafeUnboxDataBindingAdapters.bindConverted(this.contentLayout, DataBindingConversions.convertBoolean(contentVisible));
            SafeUnboxDataBindingAdapters.bindConverted(this.orderNumberView, DataBindingConversions.convertBoolean(contentVisible));
            SafeUnboxDataBindingAdapters.bindConverted(this.infoTextView, DataBindingConversions.convertBoolean(contentVisible));
            TextViewBindingAdapter.setText(this.orderNumberView, viewModelOrderNumber);
            TextViewBindingAdapter.setText(this.headlineView, headlineText);
        }
        // Listeners are attached only on full invalidation, which the constructor performs. The
        // crossed names cancel out: nextButton gets source id 2, which calls onNextClick, and
        // helpButton gets id 4, which calls onHelpClick.
        if ((dirtyFlags & 0x4L) != 0) {

            this.nextButton.setOnClickListener(this.helpClickListener);
            this.buttonLayout.setOnClickListener(this.backClickListener);
            this.helpButton.setOnClickListener(this.nextClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
        }
    }
}
