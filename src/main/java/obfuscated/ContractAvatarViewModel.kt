/*
 * Lets the user pick and upload a contract avatar: preset bitmaps fill avatars at construction,
 * and a tapped preset or a picked Uri is uploaded on the io scheduler. Both paths need msisdn from
 * the saved state and only log when it is null. Each upload is kept in disposables until
 * onCleared, and its completion sets uploadComplete to true on the main thread.
 */
package obfuscated

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.avatar.AvatarModel
import de.talvovio.meincongstar.core.ui.databinding.BindingAdapter
import androidx.lifecycle.ViewModel
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ContractAvatarViewModel @Inject constructor(
    val avatarModel: AvatarModel,
    val resources: Resources,
    savedStateHandle: SavedStateHandle
) : ViewModel(), BindingAdapter.OnItemClickListener<Bitmap> {

    /**
     * Read once at construction, so later writes to this saved-state key are not seen here.
     */
    val msisdn: Msisdn? = savedStateHandle["KEY_CONTRACT_AVATAR_MSISDN"]

    /**
     * Unlike msisdn, this LiveData follows later writes to its saved-state entry.
     */
    val avatarUri = savedStateHandle.getLiveData<Uri>("KEY_CONTRACT_AVATAR_URI")

    val isUploading = DistinctMutableLiveData<Boolean>(false)

    val avatars = DistinctMutableLiveData<List<Bitmap>>(emptyList<Bitmap>())

    val uploadComplete = SingleEventLiveData<Boolean>()

    val disposables = CompositeSubscription()

    init {
        avatars.value = avatarModel.getAvatarPresets()
    }

    /**
     * Only the tapped bitmap matters here; it goes straight to uploadAvatar.
     */
    override fun onItemClick(position: Int, view: View, item: Bitmap) {
        uploadAvatar(item)
    }

    /**
     * Clearing unsubscribes uploads still running, so their completion callback is no longer
     * delivered.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun uploadAvatar(bitmap: Bitmap) {
        val msisdn = msisdn
        if (msisdn != null) {
            // Target size in whole pixels from the dimension resource, handed to the emitter with
            // the bitmap.
            val size = resources.getDimensionPixelOffset(R.dimen.contract_avatar_size)
            disposables.add(
                Completable.fromAction(AvatarBitmapEmitter(size, bitmap, avatarModel, msisdn))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { uploadComplete.setValue(true) }
            )
        } else {
            Logger.d("MSISDN must not be null!")
        }
    }

    fun uploadAvatarFromUri(uri: Uri) {
        val msisdn = msisdn
        if (msisdn != null) {
            // Same size rule as uploadAvatar, but here the action itself loads the bitmap from the
            // Uri.
            val size = resources.getDimensionPixelOffset(R.dimen.contract_avatar_size)
            disposables.add(
                Completable.fromAction(AvatarBitmapLoader(avatarModel, uri, size, msisdn))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { uploadComplete.setValue(true) }
            )
        } else {
            Logger.d("MSISDN must not be null!")
        }
    }
}
