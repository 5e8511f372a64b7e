package de.talvovio.libs.navigation

import android.os.Parcelable
import java.io.Serializable
import androidx.lifecycle.ViewModel

/**
 * A class used to receive results on backstack navigation.
 */
interface ResultReceiver<ResultType : Parcelable, ViewModelType : ViewModel> : Serializable {

    /**
     * Is called when a result is delivered to the receiving back stack entry.
     *
     * @param result the [Parcelable] holding the actual result.
     * @param viewModel the ViewModel resolved for the receiving back stack entry.
     */
    fun deliverResult(result: ResultType, viewModel: ViewModelType)
}
