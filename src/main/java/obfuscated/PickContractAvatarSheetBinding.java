/*
 * Binds a bottom sheet for picking a profile picture to a ContractAvatarViewModel. dirtyFlags
 * tracks what to rebind: value 1 when the observed avatar list changes, 2 for a new view model,
 * and 4 for a full rebind. executeBindings takes and clears the flags under the lock, then
 * reattaches the click listeners and refills the recycler list as needed. Click id 1 publishes a
 * file URI for the current number's avatar, and id 2 sets the uploading flag.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.models.avatar.AvatarModel;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;

import java.io.File;
import java.util.List;

/**
 * Data binding to generate a bottom sheet to pick a new profile picture.
 */
public final class PickContractAvatarSheetBinding extends PickContractAvatarSheetBindingBase implements BindingListeners.ClickListener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The text view has an id but no expression, so it is registered for mapBindings and ends
        // up in slot 4 of the 5 mapped slots.
        sViewsWithIds.put(R.id.bottom_sheet_pick_contract_avatar_text, 4);
    }

    /**
     * Starts with all bits set, so everything counts as dirty until the constructor's
     * invalidateAll sets it to 4.
     */
    public long dirtyFlags = -1L;
    public final BindingListeners callback2;
    public final BindingListeners callback1;

    public PickContractAvatarSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PickContractAvatarSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3],
                (RecyclerView) bindings[1]);
        this.rootView.setTag(null);
        this.shieldLockView.setTag(null);
        this.takePhotoView.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Listener ids match the onClick branches: 1 goes on the shield view and 2 on the photo
        // view.
        callback2 = new BindingListeners(this, 2);
        callback1 = new BindingListeners(this, 1);
        invalidateAll();
    }

    /**
     * Sets the view model and schedules a rebind.
     */
    @Override
    public final void setViewModel(ContractAvatarViewModel viewModel) {
        this.contractAvatarViewModel = viewModel;
        synchronized (this) {
            // Value 2 falls inside the mask 7 used in executeBindings, so the avatar list is read
            // again from the new view model.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 4 instead of OR-ing drops earlier flags; 4 alone reattaches the listeners
            // and also reloads the avatars, because 4 & 7 is nonzero.
            dirtyFlags = 4L;
        }
        executePendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (4 == variableId) {
            setViewModel((ContractAvatarViewModel) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // Only local field 0, the avatars LiveData registered in executeBindings, is observed; a
        // change with field id 0 sets flag 1.
        if (localFieldId != 0) {
            return false;
        }
        DistinctMutableLiveData avatars = (DistinctMutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                result = true;
            }
        }
        return result;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing inside the lock means changes that arrive during the bind set
            // new flags for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContractAvatarViewModel viewModel = this.contractAvatarViewModel;
        // Any of the three flags needs the avatar list. For example, flags of 1 give 1 & 7 = 1, so
        // the list is reloaded while the listeners stay as they are.
        long avatarsDirty = 7L & dirtyFlags;
        List<Bitmap> avatars = null;
        if (avatarsDirty != 0L) {
            DistinctMutableLiveData<List<Bitmap>> avatarsLiveData;
            if (viewModel != null) {
                avatarsLiveData = viewModel.getAvatars();
            } else {
                avatarsLiveData = null;
            }
            // Registering, even with null, moves observation to the current LiveData, so later
            // changes reach onFieldChange.
            updateLiveDataRegistration(0, avatarsLiveData);
            if (avatarsLiveData != null) {
                avatars = avatarsLiveData.getValue();
            }
        }
        if ((dirtyFlags & 4L) != 0L) {
            DataBindingAdapters.setClickListenerWrapped(this.shieldLockView, this.callback1);
            DataBindingAdapters.setClickListenerWrapped(this.takePhotoView, this.callback2);
        }
        if (avatarsDirty != 0L) {
            DataBindingAdapters.setRecyclerItems(this.recyclerView, avatars, R.layout.list_item_avatar_preset,
                    null, Boolean.TRUE, viewModel);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                ContractAvatarViewModel vm = this.contractAvatarViewModel;
                if (vm != null) {
                    vm.isUploading().setValue(Boolean.TRUE);
                }
            }
            return;
        }
        ContractAvatarViewModel viewModel = this.contractAvatarViewModel;
        if (viewModel != null) {
            Msisdn address = viewModel.getMsisdn();
            if (address != null) {
                AvatarModel avatarModel = viewModel.getAvatarModel();
                avatarModel.getClass();
                // For example, a directory /d and the number 123 give /d/123.png.
                String path = avatarModel.getAvatarDirectoryProvider().directory().getAbsolutePath() + File.separator
                        + address.getNumber() + ".png";

                Uri uri;
                File file = new File(path);
                // From API 24 a bare file URI can't be shared with other apps, so a FileProvider
                // content URI is built with the authority applicationId + ".fileprovider".
                if (Build.VERSION.SDK_INT >= 24) {
                    String authority = avatarModel.getConfig().getApplicationId() + ".fileprovider";
                    uri = FileProvider.getUriForFile(avatarModel.getContext(), authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }

                if (uri != null) {
                    viewModel.getAvatarUri().setValue(uri);
                }
            }
        }
    }
}
