/*
 * Builds the mixer screen state from the customer's current service: each emission of
 * customerModel.serviceObservable is handled on the io scheduler and delivered on the main thread
 * to updateBars. updateBars builds one Bar per valid option group type. Each bar gets a base
 * marker plus one marker per non-turbo option, and a Turbo section when the group has turbo
 * options. Options takes a snapshot of the customer model's option lists for a group, split by
 * turbo flag, and isChangeAllowed and getInfoBubble use it to decide whether a bar is enabled and
 * which bubble it shows. Marker selections on any bar are forwarded as OptionSelectedEvent through
 * one shared observer, which is moved from the old bars to the new ones on every rebuild.
 */
package de.talvovio.meincongstar.features.options.mixer

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.contracts.mars.ContractType.POST_PAID
import de.talvovio.meincongstar.features.contracts.mars.ContractType.PRE_PAID
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.main.mars.ServicePresentation.POST_PAID_MIXER
import de.talvovio.meincongstar.features.main.mars.Status.ACTIVE
import de.talvovio.meincongstar.features.main.mars.Status.CANCELLATION_PLACED
import de.talvovio.meincongstar.features.main.mars.Status.ORDERED
import de.talvovio.meincongstar.features.main.mars.Status.TERMINATION_PLACED
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel
import de.talvovio.meincongstar.features.options.classic.AllowedAvailableOptionState
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.features.options.mars.OptionGroupType.DATA
import de.talvovio.meincongstar.features.options.mars.OptionHolder
import de.talvovio.meincongstar.features.options.mars.OptionStatusGroup
import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType.BASIC
import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType.TURBO
import de.talvovio.meincongstar.features.options.mixer.MixerBars.Bar
import de.talvovio.meincongstar.features.options.mixer.MixerBars.BarBubble
import de.talvovio.meincongstar.features.options.mixer.MixerBars.Marker
import de.talvovio.meincongstar.features.options.mixer.MixerBars.Turbo
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.database.Option
import de.talvovio.meincongstar.shared.database.OptionGroupContent
import de.talvovio.meincongstar.shared.database.Service
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.HtmlHelper
import de.talvovio.meincongstar.shared.util.ListUtility
import de.talvovio.meincongstar.shared.util.StyledText
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The constructor context is captured by the service subscription and passed to every build call,
 * so all string, color and drawable lookups use it until onCleared unsubscribes.
 */
class MixerBarsViewModel(
    context: Context,
    private val customerModel: CustomerModel,
    checkoutModel: CheckoutModel
) : ViewModel() {

    /**
     * Holds the latest built MixerBars and stays null until the first service emission reaches
     * updateBars.
     */
    val bars = BindableField<MixerBars>(null, true)

    /**
     * Each marker selection on any bar is published here as one event carrying the marker's group
     * type and option id.
     */
    val optionSelectedEvent = LiveEvent<OptionSelectedEvent>()

    /**
     * Holds the service subscription started in init so that onCleared can end it.
     */
    private var subscriptions = CompositeSubscription()

    /**
     * One shared instance is kept so that updateBars can detach exactly this observer from the
     * previous bars before attaching it to the new ones. The group type is asserted non-null, so a
     * marker built without a group type throws here when selected.
     */
    private val markerObserver = object : Observer<Marker> {
        override fun onChanged(marker: Marker) {
            optionSelectedEvent.value = OptionSelectedEvent(
                optionGroupType = marker.optionGroupType!!,
                newOptionId = marker.optionId
            )
        }
    }

    init {
        // updateBars runs on the main thread, where it registers observers and publishes bars.
        subscriptions.add(
            customerModel.serviceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateBars(context, it) }
        )
    }

    /**
     * Returns null for a null list, and also returns null as soon as any footnote lacks a title or
     * a description, so the footnotes are shown all together or not at all. For example, two
     * footnotes where the second has an empty description give null, while an empty list gives a
     * Footnote with an empty description.
     */
    fun buildFootnote(
        context: Context,
        footnotes: List<Footnote>?
    ): MixerBars.Footnote? {
        return footnotes?.let {
            footnotes.forEach {
                // Because forEach is inline, this return leaves buildFootnote itself, not just the
                // lambda.
                if (it.title.isNullOrEmpty() || it.description.isNullOrEmpty()) return null
            }

            return MixerBars.Footnote(
                title = context.getString(R.string.mixer_footnote_title),
                description = buildFootnoteHtml(footnotes)
            )
        }
    }

    /**
     * Concatenates each footnote's title as an h3 heading followed by its description. For
     * example, [("A","x"),("B","y")] gives "<h3>A</h3>x<h3>B</h3>y".
     */
    private fun buildFootnoteHtml(footnotes: List<Footnote>?): String {
        return with(StringBuilder()) {
            footnotes
                ?.forEach {
                    append("<h3>")
                    append(it.title)
                    append("</h3>")
                    append(it.description)
                }
            toString()
        }
    }

    /**
     * A bar is changeable only if every option of the group is either available and accepted by
     * allowedOptionState, or is the first booked option. That first booked option, if there is
     * one, must also be ACTIVE and cancellable. A group with no options and no bookings counts as
     * changeable.
     */
    private fun isChangeAllowed(options: Options): Boolean {
        // Only the first entry of the booked list is treated as the main option.
        val bookedMainOption = options.bookedOptions.firstOrNull()

        options.allOptions.forEach { option ->
            val availableOption = options.availableOptions.find { it.optionId == option.id }
            if (availableOption == null) {
                if (option.id == bookedMainOption?.optionId) {
                    // This is the main option we just have already booked and nothing more is
                    // required here at this point
                } else {
                    // This option is disabled, which means we are currently not allowed to change
                    // anything
                    return false
                }
            } else if (!allowedOptionState.call(availableOption)) {
                // This option is disabled, which means we are currently not allowed to change
                // anything
                return false
            }
        }

        // These checks run only after every option has passed the loop above.
        bookedMainOption?.let {
            // The main option is not active, which means we are unable to do anything with it
            if (it.status != ACTIVE) return false
            // The option just cannot get cancelled
            if (!it.allowCancel) return false
        }

        // Option can be changed
        return true
    }

    /**
     * A null or empty unit selects the price-only format. Otherwise the price and unit are
     * combined.
     */
    private fun formatPrice(context: Context, price: String, priceUnit: String?): CharSequence {
        return if (priceUnit == null || priceUnit.isEmpty()) {
            // Show without unit
            StyledText.get(context, R.string.mixer_bar_price, price)
        } else {
            // Show with unit
            StyledText.get(context, R.string.mixer_bar_price_and_unit, price, priceUnit)
        }
    }

    private fun buildOptionFootnote(context: Context, option: Option): MixerBars.Footnote? {
        return buildFootnote(context, option.footnotes)
    }

    /**
     * Index 0 is always the group's base marker, followed by one marker per entry of
     * options.turboOptions in list order. Marker i (i ≥ 1) therefore belongs to turboOptions[i-1],
     * which selectedTurboIndex relies on.
     */
    private fun buildMarkers(
        context: Context,
        contractType: ContractType,
        optionGroupType: OptionGroupType,
        options: Options
    ): MutableList<Marker> {
        val baseMarker = buildGroupMarker(
            context = context,
            contractType = contractType,
            groupContent = customerModel.getOptionGroupContent(
                optionGroupType
            ),
            options = options
        )
        val markers: MutableList<Marker> = ArrayList()
        markers.add(0, baseMarker)

        val turboOptions = options.turboOptions

        turboOptions.forEach {
            markers.add(
                buildOptionMarker(
                    context = context,
                    option = it,
                    contractType = contractType,
                    options = options
                )
            )
        }

        return markers
    }

    /**
     * Builds the base marker, which represents having no option of the group booked. Its label is
     * always "0".
     */
    private fun buildGroupMarker(
        context: Context,
        contractType: ContractType,
        groupContent: OptionGroupContent,
        options: Options
    ): Marker {
        val optionGroupType = groupContent.groupType
        val footnote = buildFootnote(context, groupContent.noOptionFootnotes)

        var hasPrice: Boolean
        var title: CharSequence

        // DATA groups never show a price. For other groups a label such as "4,99/month" splits
        // into price "4,99" and unit "month". Any label without exactly one slash gives an empty
        // title and no price.
        if (groupContent.groupType != OptionGroupType.DATA && groupContent.label != null) {
            hasPrice = true
            val split = groupContent.label!!.split("/")
            title = if (split.size == 2) {
                formatPrice(context, split[0].trim(), split[1].trim())
            } else {
                hasPrice = false
                ""
            }
        } else {
            title = ""
            hasPrice = false
        }

        val gainRate = "0"

        // Passing no option id makes getInfoBubble treat this marker as not clicked.
        val infoBubble = getInfoBubble(
            context = context,
            optionGroupType = groupContent.groupType,
            contractType = contractType,
            selectedOptionId = null,
            options = options
        )

        return Marker(
            optionGroupType = optionGroupType,
            showPrice = hasPrice,
            price = title,
            label = gainRate,
            infoBubble = infoBubble,
            footnote = footnote
        )
    }

    /**
     * The label is the option's contingent amount, with a unit appended only for DATA. For
     * example, amount "2" and unit "GB" are formatted together, while TELEPHONY and SMS show the
     * bare amount. A missing amount gives an empty label.
     */
    private fun buildOptionMarker(
        context: Context,
        option: Option,
        contractType: ContractType,
        options: Options
    ): Marker {
        val optionGroupType = option.groupType
        val optionId = option.id
        val hasPrice = true
        var gainRate = option.contingentAmount ?: ""

        val gainRateUnit = when (optionGroupType) {
            OptionGroupType.TELEPHONY,
            OptionGroupType.SMS -> null
            OptionGroupType.DATA -> option.contingentUnit
            else -> null
        }
        if (!gainRateUnit.isNullOrEmpty()) {
            gainRate = context.getString(R.string.mixer_marker_amount_and_unit, gainRate, gainRateUnit)
        }

        // A booked entry takes precedence over an available one. Booked options show their status
        // and no footnote, available ones show their price, and an option found in neither list
        // gets a null price.
        val relevantOption = findOptionHolder(
            option = option,
            bookedOptions = options.turboBookedOptions,
            availableOptions = options.turboAvailableOptions
        )

        val footnote =
            if (relevantOption is BookedOption) null else buildOptionFootnote(context, option)

        val priceTitle =
            buildMarkerSequence(context, relevantOption)

        val infoBubble: BarBubble? =
            getInfoBubble(
                context = context,
                optionGroupType = optionGroupType,
                contractType = contractType,
                selectedOptionId = optionId,
                options = options
            )

        return Marker(
            optionGroupType = optionGroupType,
            optionId = optionId,
            showPrice = hasPrice,
            price = priceTitle,
            label = gainRate,
            footnote = footnote,
            infoBubble = infoBubble
        )
    }

    /**
     * The observer is detached from the previous bars first, so that old bars stop forwarding
     * selections and are no longer held by the observer registration.
     */
    private fun updateBars(context: Context, service: Service) {
        bars.value
            ?.groupTypesToBars
            ?.values
            ?.forEach {
                it.selectedMarker.removeObserver(markerObserver)
            }

        // Only POST_PAID_MIXER maps to POST_PAID. Every other presentation is treated as PRE_PAID.
        val contractType = when (service.presentation) {
            POST_PAID_MIXER -> POST_PAID
            else -> PRE_PAID
        }
        val newBars = MixerBars(contractType = contractType)
        customerModel.getValidOptionGroupTypes().forEach {
            newBars.groupTypesToBars[it] = buildBar(context, contractType, it)
        }
        // Observers are attached only after every bar is built, and the bars are then published in
        // one assignment.
        newBars.groupTypesToBars
            .values
            .forEach { bar -> bar.selectedMarker.observeForever(markerObserver) }

        bars.value = newBars
    }

    /**
     * Uses two snapshots of the group. The non-turbo one drives the main markers and whether the
     * bar is enabled, and the turbo one drives the Turbo section.
     */
    private fun buildBar(
        context: Context,
        contractType: ContractType,
        optionGroupType: OptionGroupType,
    ): Bar {
        val options = Options(customerModel, optionGroupType, false)
        val color = ContextCompat.getColor(
            context,
            MixerColors.colorResFor(optionGroupType, contractType)
        )
        val label = labelForGroupType(context, optionGroupType)
        val unit = unitForGroupType(context, optionGroupType)

        // Only TELEPHONY has a non-empty unit, so the SMS and DATA labels are shown alone.
        val labelWithUnit = if (unit.isEmpty()) {
            label
        } else {
            StyledText.get(context, R.string.mixer_label_and_unit, label, unit)
        }

        val changeAllowed = isChangeAllowed(options)

        val markers = buildMarkers(context, contractType, optionGroupType, options)

        val turboOptions = Options(customerModel, optionGroupType, true)
        val turbo = buildTurbo(context, contractType, optionGroupType, turboOptions)

        // When the turbo toggle starts selected, the slider position is taken from the booked
        // turbo option, otherwise from the booked non-turbo option. In both cases index 0 is the
        // base marker.
        val selectedOptionMarkerIndex = if (turbo.selected.value == true) {
            selectedTurboIndex(turboOptions)
        } else {
            selectedTurboIndex(options)
        }

        val thumbResource = thumbForGroupType(optionGroupType)
        val backgroundResource = backgroundForGroupType(optionGroupType)

        return Bar(
            isEnabled = changeAllowed,
            optionGroupType = optionGroupType,
            markers = markers,
            selectedIndex = BindableField(selectedOptionMarkerIndex, true),
            label = labelWithUnit,
            color = color,
            turbo = turbo,
            thumbIcon = thumbResource,
            progressBackground = backgroundResource
        )
    }

    /**
     * Returns a default Turbo when the group has no turbo options. Otherwise BASIC and TURBO info
     * texts must exist, or the non-null assertions throw. The markers come from the turbo
     * snapshot: a base marker plus one per turbo option.
     */
    private fun buildTurbo(
        context: Context,
        contractType: ContractType,
        optionGroupType: OptionGroupType,
        options: Options
    ): Turbo {
        if (options.turboOptions.isEmpty()) return Turbo()

        val mainContent = customerModel.getInfoTextContent(optionGroupType, BASIC)!!
        val turboContent = customerModel.getInfoTextContent(optionGroupType, TURBO)!!

        val mainText = HtmlHelper.fromHtml(mainContent.text, context)
        val turboText = HtmlHelper.fromHtml(turboContent.text, context)

        val markers = buildMarkers(context, contractType, optionGroupType, options)

        // Checks the group's whole booked list, not just the turbo-filtered one, for a turbo
        // option that is not TERMINATION_PLACED.
        val bookedTurbo = containsTurboBooked(options.bookedOptions)

        val mainFootnote = buildFootnote(context, mainContent.footnotes)
        val turboFootnote = buildFootnote(context, turboContent.footnotes)

        val turboLogoResource = when (contractType) {
            PRE_PAID -> R.drawable.ic_turbo_mixer_logo_prepaid
            else -> R.drawable.ic_turbo_mixer_logo_postpaid
        }

        return Turbo(
            basicText = mainText,
            turboText = turboText,
            basicFootnote = mainFootnote,
            turboFootnote = turboFootnote,
            selected = BindableField(bookedTurbo, true),
            markers = markers,
            logo = turboLogoResource
        )
    }

    /**
     * Every contract type gets the same text, but only PRE_PAID also gets a link title and URL.
     */
    private fun buildDataInfoBubble(context: Context, contractType: ContractType): BarBubble {
        val text = context.getString(R.string.mixer_data_info_bubble_text)

        var linkTitle: String? = null
        var linkUrl: String? = null

        if (contractType == PRE_PAID) {
            linkTitle = context.getString(R.string.mixer_data_info_bubble_link)
            linkUrl = context.getString(R.string.messaging_option_url)
        }

        return BarBubble(text, linkTitle, linkUrl)
    }

    /**
     * getInfoBubble fills selectedOptionId with a contingent amount, not an id. The text uses the
     * order wording when there is no earliest change date, and the change wording with a
     * German-formatted date when there is one. The unit comes from the passed booked option, which
     * may differ from the one that supplied the amount.
     */
    private fun buildOptionInfoBubble(
        context: Context,
        bookedOption: BookedOption,
        selectedOptionId: String
    ): BarBubble {
        val unit = bookedOption.option?.contingentUnit ?: ""
        val earliestChangeDate = bookedOption.earliestChangeDate

        val text = if (earliestChangeDate == null) {
            StyledText.get(
                context,
                R.string.mixer_info_bubble_option_order,
                selectedOptionId,
                unit
            )
        } else {
            StyledText.get(
                context,
                R.string.mixer_info_bubble_option_change,
                selectedOptionId,
                unit,
                DateTimeUtils.formatGermanDate(earliestChangeDate)
            )
        }

        return BarBubble(text)
    }

    private fun findOptionHolder(
        option: Option,
        bookedOptions: Collection<BookedOption>,
        availableOptions: Collection<AvailableOption>
    ): OptionHolder? {
        // Matches by Option equality, checking booked options before available ones.
        return (bookedOptions.find { it.option == option })
            ?: (availableOptions.find { it.option == option })
    }

    /**
     * The checks run in a fixed order. First, a pending termination or order shows a status
     * bubble, unless the user clicked a marker other than the ordered option. Next, a disabled bar
     * shows the disabled text. Then an unclicked DATA marker shows the data bubble. Anything else
     * gives null, as does a null group type.
     */
    private fun getInfoBubble(
        context: Context,
        optionGroupType: OptionGroupType?,
        contractType: ContractType,
        selectedOptionId: String?,
        options: Options
    ): BarBubble? {
        val bookedOptions = options.bookedOptions

        optionGroupType?.let {
            // TextUtils.isEmpty is true for both null and "", so a base marker always counts as
            // not clicked.
            val userClicked = !TextUtils.isEmpty(selectedOptionId)

            val terminationPlaced =
                ListUtility.filter(bookedOptions)
                { it.status == TERMINATION_PLACED }.firstOrNull()

            val ordered =
                ListUtility.filter(bookedOptions)
                { o -> o.status == ORDERED }.firstOrNull()

            if (terminationPlaced != null || ordered != null) {

                val orderedOptionId = ordered?.option?.id

                // For example, if option "X" with amount "5" is ORDERED, clicking marker "Y" falls
                // through to the later checks, while the base marker or marker "X" shows the order
                // bubble with "5". With only a termination placed, the ordered id is null, so any
                // clicked option marker falls through.
                if (userClicked && selectedOptionId != orderedOptionId) {
                    // Not clicked on one of the orders, display regular info
                } else {
                    // The terminated option is preferred as the source of the date and unit. When
                    // nothing is ordered, the amount falls back to "0".
                    return buildOptionInfoBubble(
                        context = context,
                        bookedOption = (terminationPlaced ?: ordered)!!,
                        selectedOptionId = ordered?.option?.contingentAmount ?: "0"
                    )
                }
            }

            // The changeability check is repeated here for every marker's bubble, using the same
            // snapshot the bar was built from.
            if (!isChangeAllowed(options)) {
                return BarBubble(text = context.getText(R.string.mixer_info_bubble_bar_disabled))
            }

            if (!userClicked && optionGroupType == DATA) {
                return buildDataInfoBubble(context, contractType)
            }
        }

        return null
    }

    /**
     * Group types other than these three get the empty string resource.
     */
    private fun labelForGroupType(context: Context, optionGroupType: OptionGroupType) =
        when (optionGroupType) {
            OptionGroupType.TELEPHONY -> context.getString(R.string.mixer_phone_calls_label)
            OptionGroupType.SMS -> context.getString(R.string.mixer_sms_label)
            OptionGroupType.DATA -> context.getString(R.string.mixer_data_label)
            else -> context.getString(R.string.empty)
        }

    private fun unitForGroupType(context: Context, optionGroupType: OptionGroupType) =
        when (optionGroupType) {
            OptionGroupType.TELEPHONY -> context.getString(R.string.mixer_phone_calls_unit)
            OptionGroupType.SMS,
            OptionGroupType.DATA -> context.getString(R.string.empty)
            else -> context.getString(R.string.empty)
        }

    /**
     * A booked option shows "ordered" when its status belongs to the ORDERED group and "booked"
     * otherwise, with no unit. An available option shows its formatted price together with its
     * price unit.
     */
    private fun buildMarkerSequence(
        context: Context,
        optionHolder: OptionHolder?
    ): CharSequence? =
        when (optionHolder) {
            is BookedOption -> {
                val text = context.getString(
                    when (optionHolder.status.group) {
                        OptionStatusGroup.ORDERED -> R.string.mixer_status_ordered
                        else -> R.string.mixer_status_booked
                    }
                )
                formatPrice(context, text, null)
            }
            is AvailableOption -> {
                val price = context.getString(R.string.mixer_marker_price, optionHolder.price)
                val priceUnit = optionHolder.priceUnit
                formatPrice(context, price, priceUnit)
            }
            else -> null
        }

    /**
     * TELEPHONY is the top bar and DATA the bottom one; every other group uses the middle artwork.
     */
    private fun backgroundForGroupType(optionGroupType: OptionGroupType) =
        when (optionGroupType) {
            OptionGroupType.TELEPHONY -> R.drawable.ic_mixer_top_bg
            OptionGroupType.DATA -> R.drawable.ic_mixer_bottom_bg
            else -> R.drawable.ic_mixer_middle_bg
        }

    /**
     * Takes the first booked option of this snapshot that is neither termination- nor
     * cancellation-placed, and adds 1 to its position so that the base marker is skipped. For
     * example, if it is turboOptions[1] the index is 2. With no such booking, or a booking missing
     * from turboOptions (-1 + 1), the result is 0.
     */
    private fun selectedTurboIndex(options: Options) =
        options.turboBookedOptions
            .filter { isNotTerminatedOrCancelled(it) }
            .firstOrNull()
            ?.let { booked ->
                options.turboOptions.indexOfFirst { it == booked.option } + 1
            } ?: 0

    private fun isNotTerminatedOrCancelled(option: BookedOption) =
        option.status != TERMINATION_PLACED && option.status != CANCELLATION_PLACED

    private fun thumbForGroupType(optionGroupType: OptionGroupType) =
        when (optionGroupType) {
            OptionGroupType.TELEPHONY -> R.drawable.ic_mixer_up_thumb
            OptionGroupType.DATA -> R.drawable.ic_mixer_down_thumb
            else -> R.drawable.ic_mixer_middle_thumb
        }

    /**
     * True only for a non-null booking whose option has the turbo flag and whose status is not
     * TERMINATION_PLACED. A CANCELLATION_PLACED turbo still counts as booked.
     */
    private fun isTurboBooked(bookedOption: BookedOption?): Boolean {
        return bookedOption?.let { it.option?.turbo == true && it.status != TERMINATION_PLACED } == true
    }

    private fun containsTurboBooked(bookedOptions: List<BookedOption>) =
        bookedOptions.any { isTurboBooked(it) }

    /**
     * Ends the service subscription so that no further rebuilds happen after the view model is
     * cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        subscriptions.unsubscribe()
    }

    /**
     * Reads the customer model once at construction, so a bar and its bubbles all work on the same
     * lists. Despite the names, the turbo-prefixed lists hold the entries whose turbo flag equals
     * the constructor argument, so with false they are the non-turbo ones. The non-null assertion
     * throws if the group has no option list.
     */
    class Options(
        customerModel: CustomerModel,
        groupType: OptionGroupType,
        turbo: Boolean
    ) {
        val allOptions: List<Option> = customerModel.getOptionsByGroupType(groupType)!!

        val bookedOptions: List<BookedOption> = customerModel
            .getBookedOptions(groupType)

        val availableOptions: List<AvailableOption> = customerModel
            .getAvailableOptions(groupType)

        val turboOptions: List<Option> = allOptions
            .filter { it.turbo == turbo }

        /**
         * Bookings or availabilities without an option never match, because a null flag equals
         * neither true nor false.
         */
        val turboBookedOptions: List<BookedOption> = bookedOptions
            .filter { it.option?.turbo == turbo }

        val turboAvailableOptions: List<AvailableOption> = availableOptions
            .filter { it.option?.turbo == turbo }
    }

    companion object {
        /**
         * One instance is shared by all view models and used to test each available option in
         * isChangeAllowed.
         */
        private val allowedOptionState = AllowedAvailableOptionState()
    }
}
