/*
 * Shows or hides the message board and its page indicator from the view model's messages LiveData.
 * setViewModel sets bit 0x2 and invalidateAll sets bit 0x4. A change of the observed LiveData
 * arrives through onFieldChange at local slot 0 and sets bit 0x1. Any of these bits makes
 * executeBindings read the data again, and each pass registers the current LiveData in slot 0
 * again, so replacing the view model moves observation to the new source. This class sets nothing
 * on the pager; it only locates it.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;
import de.talvovio.meincongstar.features.messageboard.Message;
import de.talvovio.meincongstar.features.messageboard.MessageBoardData;
import de.talvovio.meincongstar.features.messageboard.MessageBoardImpl;
import de.talvovio.meincongstar.features.messageboard.MessageBoardViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

import java.util.List;

public class MessageBoardBindingImpl extends MessageBoardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.message_board_view_pager, 2);
    }

    private long mDirtyFlags = -1L;

    public MessageBoardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observation slot, used for the view model's message LiveData.
        super(bindingComponent, root, 1
            ,(MessageBoardImpl) bindings[0]
            ,(CircleIndicator) bindings[1]
            ,(WrapContentViewPager) bindings[2]
            );
        this.board.setTag(null);
        this.indicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4;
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
        // Variable id 10 is the only one this layout accepts.
        if (10 == variableId) {
            setViewModel((MessageBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageBoardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot registered in executeBindings, so any other id falls
                // through to false.
                return onChangeViewModelData((BindableField<MessageBoardData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(BindableField<MessageBoardData> viewModelData, int fieldId) {
        // fieldId 0 means the whole value changed. Only then is bit 0x1 set and true returned,
        // which makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<Message> messages = null;
        LiveData messageBoardData = null;
        MessageBoardViewModel viewModel = this.viewModel;
        boolean hasMessages = false;
        MessageBoardData data = null;
        boolean showCircleIndicator = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    messageBoardData = viewModel.getMessages();
                }
                // Registering null when there is no view model drops any earlier observation, so
                // an old model's LiveData can no longer trigger rebinds.
                updateLiveDataRegistration(0, messageBoardData);

                if (messageBoardData != null) {
                    data = (MessageBoardData) messageBoardData.getValue();
                }
                if (data != null) {
                    messages = data.getMessages();
                    showCircleIndicator = data.getShowCircleIndicator();
                }

                // A null list counts as size 0. For example, three messages give hasMessages true,
                // while an empty list or missing data leaves it false.
                if ((messages != null ? messages.size() : 0) > 0) {
                    hasMessages = true;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.board, DataBindingConversions.convertBooleanToVisibility(hasMessages));
            // The indicator follows the data's own flag rather than the message count, so it can
            // be hidden even when several messages are present.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.indicator, DataBindingConversions.convertBooleanToVisibility(showCircleIndicator));
        }
    }
}
