/*
 * Events the offer header view sends to its view model; for now only a header click.
 */
package de.talvovio.meincongstar.features.offer

import android.content.Context
import androidx.lifecycle.LifecycleOwner

sealed class OfferHeaderUiEvent {
    data class OnHeaderClick(val context: Context?, val lifecycleOwner: LifecycleOwner?) : OfferHeaderUiEvent()
}
