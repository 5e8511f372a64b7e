/*
 * A mixer entry view for the data option group that receives its presenter by injection and ties
 * it to window visibility. It supplies the data icon, the text colour and the megabyte unit
 * resource to the shared NewMixEntryImpl logic.
 */
package de.talvovio.meincongstar.features.options.mixer.newmix

import android.content.Context
import android.util.AttributeSet
import android.view.View

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.util.injectDependencies

import javax.inject.Inject

class DataNewMixEntry(context: Context, attrs: AttributeSet?) : NewMixEntryImpl(context, attrs) {
    init {
        injectDependencies()
    }

    @Inject
    lateinit var presenter: DataNewMixEntryPresenter

    /**
     * Only VISIBLE attaches and only GONE detaches; INVISIBLE leaves the presenter as it is.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            presenter.attach(this)
        } else if (visibility == View.GONE) {
            presenter.detach()
        }
        super.onWindowVisibilityChanged(visibility)
    }

    override fun getIconResource(): Int {
        return R.drawable.ic_data
    }

    override fun getTextColors(): Int {
        return R.color.mixer_item_data_color
    }

    override fun getUnitStringRes(): Int {
        return R.string.mb
    }
}
