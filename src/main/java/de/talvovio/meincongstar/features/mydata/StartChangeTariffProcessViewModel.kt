/*
 * Loads tariff change data when the user asks to change tariff, then opens one of four outcomes:
 * the in-progress screen, the pending bank data screen, the tariff change flow, or an error
 * dialog. loadChangeTariffData builds an Rx chain on the io scheduler that toggles loading, tracks
 * and logs failures, offers a retry through askUserToRetryOnError and drops the final error. The
 * chain's result reaches handleChangeTariffData through LiveData, bound to the context's lifecycle
 * when it has one. A reference to the last error dialog is kept so that at most one is shown
 * through this view model at a time.
 */
package de.talvovio.meincongstar.features.mydata

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountModel
import de.talvovio.meincongstar.features.changetariff.ChangeTariffActivity
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData
import de.talvovio.meincongstar.features.changetariff.ChangeTariffInProgressActivity
import de.talvovio.meincongstar.features.changetariff.ChangeTariffModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.customviews.PendingScreenActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.askUserToRetryOnError
import de.talvovio.meincongstar.shared.util.onErrorComplete
import de.talvovio.meincongstar.shared.util.toLiveData
import org.threeten.bp.LocalDateTime
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class StartChangeTariffProcessViewModel @Inject constructor(
    private val changeBankAccountModel: ChangeBankAccountModel,
    private val changeTariffModel: ChangeTariffModel,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val clock: Clock,
    private val externalUrls: ExternalUrls
) :
    ViewModel() {

    /**
     * True while a tariff change request is running; loadingFlag returns this same field.
     */
    val loading = BindableField(false)
    val loadingFlag get() = loading

    /**
     * The most recently shown error dialog, cleared when its activity is destroyed.
     */
    private var alertDialog: TalvovioAlertDialog? = null

    private fun startPendingScreen(context: Context) {
        val intent = Intent(context, PendingScreenActivity::class.java)
        context.startActivity(intent)
    }

    private fun startChangeTariff(context: Context, data: ChangeTariffData) {
        val intent = Intent(context, ChangeTariffActivity::class.java)
        intent.putExtra("tariff change data", data)
        context.startActivity(intent)
    }

    /**
     * Reached through doOnError, so it runs for every error that reaches that point in the chain.
     */
    private fun logLoadFailure(throwable: Throwable) {
        viewAndEventTracking.trackEventWithValue(TrackedEvents.tapProductChange, "serviceFailed")
        Timber.e(throwable, "failed to load tariff change data!")
    }

    private fun handleChangeTariffData(context: Context, result: ChangeTariffData) {
        // Bank data counts as pending while the update hint time is still in the future: a hint at
        // 12:00 with the clock at 11:00 gives true, and no hint gives false.
        val bankAccountDataPending =
            changeBankAccountModel.getUpdateHintTime()?.isAfter(LocalDateTime.now(clock)) ?: false
        val successorContract = result.successorContract

        // The branch order sets priority: if change is allowed but bank data is pending, the
        // pending screen opens, not the change flow.
        if (!result.tariffChangeAllowed && successorContract != null) {
            viewAndEventTracking.trackEventWithValue(TrackedEvents.tapProductChange, "inProgress")

            startChangeTariffInProgress(context, successorContract)
        } else if (bankAccountDataPending) {
            viewAndEventTracking.trackEventWithValue(
                TrackedEvents.tapProductChange,
                "bankdataPending"
            )

            startPendingScreen(context)
        } else if (result.tariffChangeAllowed) {
            viewAndEventTracking.trackEventWithValue(TrackedEvents.tapProductChange, "allowed")

            startChangeTariff(context, result)
        } else {
            if (successorContract == null) {
                viewAndEventTracking.trackEventWithValue(
                    TrackedEvents.tapProductChange,
                    "notAllowed"
                )
            }

            // Result codes 3, 4 and 6 get no link to more information
            val resultCode = result.resultCode

            // For example, code 5 gives true and the dialog offers the more-information button,
            // while code 4 gives false and shows only the positive button.
            val errorMessageExplicit =
                resultCode != 3 && resultCode != 4 && resultCode != 6
            // The server message wins, and the generic text is used only when it is null.
            val errorMessageToShow =
                result.resultMessage ?: context.getString(R.string.change_tariff_error_pop_up_message)

            showErrorDialog(context, errorMessageToShow, errorMessageExplicit)
        }
    }

    private fun startChangeTariffInProgress(
        context: Context,
        successorContract: ChangeTariffData.SuccessorContract
    ) {
        val intent = Intent(context, ChangeTariffInProgressActivity::class.java)
        intent.putExtra("successor contract", successorContract)
        context.startActivity(intent)
    }

    private fun showErrorDialog(context: Context, message: String, showMoreInfo: Boolean) {
        // Dismissing the previous dialog first keeps two error dialogs from stacking.
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        val builder = TalvovioAlertDialogBuilder(context)
        builder.setTitle(context.getString(R.string.change_tariff_error_pop_up_title))
        builder.setMessage(message)
        builder.setPositiveButtonText(
            context.getString(R.string.change_tariff_error_pop_up_positive_button), null
        )

        // The negative button opens the more-information page in a custom tab, titled with the
        // tariff change title.
        if (showMoreInfo) {
            builder.setNegativeButtonText(
                context.getString(R.string.change_tariff_error_pop_up_negative_button),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialog: DialogInterface) {
                        externalUrls.openCustomTab(
                            context,
                            context.getString(R.string.change_tariff_more_information),
                            context.getString(R.string.change_tariff_title)
                        )
                    }
                })
        }
        val dialog = builder.create()
        dialog.show()
        // Kept so the next call can dismiss it, until its activity is destroyed: the view model
        // outlives a recreated activity and must not hold the old one's window.
        alertDialog = dialog
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (dialog.isShowing) dialog.dismiss()
                // The identity check leaves alertDialog alone if a newer dialog has replaced this
                // one in the meantime.
                if (alertDialog === dialog) alertDialog = null
            }
        })
    }

    fun onChangeTariffClick(context: Context) {
        // The tap is tracked here only, so calling loadChangeTariffData directly loads without
        // this tracking.
        viewAndEventTracking.trackEvent(TrackedEvents.tapUserDataChangeTariff)
        loadChangeTariffData(context)
    }

    fun loadChangeTariffData(context: Context) {
        val result = (
            changeTariffModel.loadChangeTariffData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // postValue can be called from any thread and applies the value on the main
                    // thread later, not at once.
                    loading.postValue(true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // Placed after observeOn, so it runs on the main thread and fires on both
                    // success and error, hiding the spinner in either case.
                    loading.postValue(false)
                }
                .doOnError(::logLoadFailure)
        ).askUserToRetryOnError(context)
            .onErrorComplete()
            .toLiveData(false)

        if (context is LifecycleOwner) {
            // Bound to the context's lifecycle, so the observer is removed when that owner is
            // destroyed.
            result.observe(context, Observer { data: ChangeTariffData ->
                handleChangeTariffData(context, data)
            })
        } else {
            // No lifecycle owner to bind to, so observe forever
            result.observeForever { data ->
                handleChangeTariffData(context, data)
            }
        }
    }
}
