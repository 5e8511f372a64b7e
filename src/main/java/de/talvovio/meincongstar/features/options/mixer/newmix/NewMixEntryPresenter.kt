/*
 * Drives one mixer entry view for a single option group by combining the checkout selection with
 * the customer's booked options. attach stores the view and starts two subscriptions. One maps
 * each selection emission to a NewMixEntryData and renders it on the main thread; the other pushes
 * the service presentation to the view. renderData picks one of four display states: new entry,
 * available option, empty or booked. Every state method calls the view's show methods through a
 * nullable view.
 */
package de.talvovio.meincongstar.features.options.mixer.newmix

import de.talvovio.meincongstar.features.main.BasePresenter
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.Option
import de.talvovio.meincongstar.shared.util.ListUtility

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

open class NewMixEntryPresenter(
    private val customerModel: CustomerModel,
    private val checkoutModel: CheckoutModel,
    private val optionGroupType: OptionGroupType
) : BasePresenter<NewMixEntry>() {

    /**
     * This is a snapshot of one selection emission. optionSelected is true only through the
     * two-argument constructor, meaning the selection map had a key for this group, even when the
     * available option is null.
     */
    private class NewMixEntryData {
        private var availableOption: AvailableOption? = null
        private var bookedOptions: List<BookedOption>
        private var optionSelected: Boolean

        val unwrappedAvailableOption
            get() = availableOption

        val unwrappedBookedOptions
            get() = bookedOptions

        fun isOptionSelected(): Boolean {
            return optionSelected
        }

        constructor(bookedOptions: List<BookedOption>, availableOption: AvailableOption?) {
            this.bookedOptions = bookedOptions
            this.availableOption = availableOption
            this.optionSelected = true
        }

        constructor(bookedOptions: List<BookedOption>) {
            this.bookedOptions = bookedOptions
            this.optionSelected = false
        }
    }

    private fun filterOrderedBookedOptions(data: NewMixEntryData): Collection<BookedOption> {
        return ListUtility.filter(data.unwrappedBookedOptions) { (_, _, _, status) -> status == Status.ORDERED }
    }

    private fun filterTerminationPlacedBookedOptions(data: NewMixEntryData): Collection<BookedOption> {
        return ListUtility.filter(data.unwrappedBookedOptions) { (_, _, _, status) -> status == Status.TERMINATION_PLACED }
    }

    /**
     * A selected entry shows the new-entry state when no available option was found and the option
     * otherwise. An unselected entry shows the empty state only when nothing is booked.
     */
    private fun renderData(data: NewMixEntryData) {
        view?.showIcon()
        if (data.isOptionSelected()) {
            if (data.unwrappedAvailableOption == null) {
                showNewEntryState(data)
            } else {
                showAvailableOption(data)
            }
        } else if (data.unwrappedBookedOptions.isEmpty()) {
            showEmptyState()
        } else {
            showBookedOptionState(data)
        }
    }

    private fun createData(bookedOptions: List<BookedOption>): NewMixEntryData {
        return NewMixEntryData(bookedOptions)
    }

    /**
     * If the option is null or findAvailableOption returns null, the entry is still selected with
     * no available option, and renderData shows it as the new-entry state.
     */
    private fun createDataWithOption(bookedOptions: List<BookedOption>, option: Option?): NewMixEntryData {
        val availableOption: AvailableOption? = if (option != null) customerModel.findAvailableOption(option) else null

        return NewMixEntryData(bookedOptions, availableOption)
    }

    /**
     * Receives the termination-placed options. With none, the order info is shown; otherwise the
     * change info uses the eighth component (date) of the first one. For example, booked [A
     * active, B termination placed, C ordered] shows C's label with B's date.
     */
    private fun showOrderedState(collection: Collection<BookedOption>, option: BookedOption) {
        view?.showLabel(option.option!!.contingentAmount, option.option!!.contingentUnit)
        view?.showOrderedStatus()

        if (collection.isEmpty()) {
            view?.showOrderInfo(option.option!!.contingentAmount, option.option!!.contingentUnit)
        } else {
            val (_, _, _, _, _, _, _, date) = collection.iterator().next()
            view?.showChangeInfo(option.option!!.contingentAmount, option.option!!.contingentUnit, date)
        }
    }

    /**
     * Receives the ordered options. With none, the default change info shows this option's
     * earliest change date; otherwise the first ordered option's contingent is paired with that
     * date.
     */
    private fun showTerminationPlacedState(collection: Collection<BookedOption>, option: BookedOption) {
        view?.showDefaultLabel()
        view?.showOrderedStatus()

        if (collection.isEmpty()) {
            view?.showDefaultChangeInfo(option.earliestChangeDate)
        } else {
            view?.showChangeInfo(collection.iterator().next().option!!.contingentAmount, collection.iterator().next().option!!.contingentUnit, option.earliestChangeDate)
        }
    }

    /**
     * Null services are dropped, the fifth destructured component of each service is passed on as
     * the presentation, and errors are only logged.
     */
    private fun loadServicePresentation() {
        subscriptions.add(customerModel.serviceObservable
            .filter { it != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { service ->
                    val (_, _, _, _, presentation) = service
                    view?.setServicePresentation(presentation)
                },
                { e: Throwable ->
                    Timber.e(e, "could not get service data!")
                }
            ))
    }

    /**
     * Requires a non-null available option whose option and price are non-null. When booked
     * options exist, change info appears only if the first one has a date.
     */
    private fun showAvailableOption(data: NewMixEntryData) {
        val option = data.unwrappedAvailableOption!!
        view?.showLabel(option.option!!.contingentAmount, option.option!!.contingentUnit)
        view?.showPriceAndUnit(option.price!!, option.priceUnit)

        if (data.unwrappedBookedOptions.isEmpty()) {
            view?.showOrderInfo(option.option!!.contingentAmount, option.option!!.contingentUnit)
        }

        else {
            val (_, _, _, _, _, _, _, date) = data.unwrappedBookedOptions[0]
            if (date != null) {
                view?.showChangeInfo(option.option!!.contingentAmount, option.option!!.contingentUnit, date)
            }
        }
    }

    /**
     * Booked options are re-read for this group on every selection emission. containsKey separates
     * a group that is present with a null value from an absent group, so a present key always
     * yields a selected entry.
     */
    private fun loadNewMixEntryData() {
        subscriptions.add(checkoutModel.observeSelection()
            .map { optionGroupTypeOptionMap ->
                val list = customerModel.getBookedOptions(optionGroupType)
                if (optionGroupTypeOptionMap.containsKey(optionGroupType)) {
                    val option = optionGroupTypeOptionMap[optionGroupType]
                    return@map createDataWithOption(list, option)
                } else {
                    return@map createData(list)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: NewMixEntryData ->
                renderData(data)
            }, { e ->
                Timber.e(e, "get NewMixEntryData failed!")
            })
        )

    }

    /**
     * The second component of the group content is shown as the price, except that the DATA group
     * gets an empty string. With booked options, the default change info appears only if the first
     * one has a date.
     */
    private fun showNewEntryState(data: NewMixEntryData) {
        val (_, s) = customerModel.getOptionGroupContent(optionGroupType)

        view?.showDefaultLabel()
        view?.showPrice(if (optionGroupType === OptionGroupType.DATA) "" else s)

        if (data.unwrappedBookedOptions.isEmpty()) {
            view?.showDefaultOrderInfo()
        } else {
            val (_, _, _, _, _, _, _, date) = data.unwrappedBookedOptions[0]
            if (date != null) {
                view?.showDefaultChangeInfo(date)
            }
        }
    }

    private fun showBookedOptionState(data: NewMixEntryData) {
        val collection = filterOrderedBookedOptions(data)
        val collection1 = filterTerminationPlacedBookedOptions(data)
        // An ordered option wins over a placed termination; otherwise the first booked option is shown
        val option =
            if (collection1.isEmpty()) if (collection.isEmpty()) data.unwrappedBookedOptions[0]
            else collection.iterator().next() else (if (collection.isEmpty()) collection1.iterator() else collection.iterator()).next()

        // A picked ordered option gets the termination-placed list, and a picked
        // termination-placed option gets the ordered list. Any other status shows its contingent
        // as booked with no change.
        when (option.status) {
            Status.ORDERED -> showOrderedState(collection1, option)
            Status.TERMINATION_PLACED -> showTerminationPlacedState(collection, option)
            else -> {
                view?.showLabel(option.option!!.contingentAmount, option.option!!.contingentUnit)
                view?.showBookedStatus()
                view?.showNoChange()
            }
        }
    }

    private fun showEmptyState() {
        view?.showBookedStatus()
        view?.showDefaultLabel()
        view?.showNoChange()
    }

    /**
     * The base attach runs before the subscriptions start, because their results are rendered
     * through view.
     */
    override fun attach(view: NewMixEntry) {
        super.attach(view)
        loadNewMixEntryData()
        loadServicePresentation()
    }
}
