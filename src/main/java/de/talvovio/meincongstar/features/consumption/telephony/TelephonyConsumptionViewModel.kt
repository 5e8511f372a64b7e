/*
 * Turns the telephony part of a consumption response into display state for the minutes card,
 * splitting mobile and fixed-line minutes. onResultApplied chooses from the two allowances how the
 * main amount is shown. showUsage then fills the per-line texts, the estimate, the detail message
 * and the last-usage headline. resetState clears the extra fields mobileText and fixedLineText
 * together with the base state. statusText, unitText and volumeText are further names for headline
 * and these two fields.
 */
package de.talvovio.meincongstar.features.consumption.telephony

import android.app.Application

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.consumption.ConsumptionModel
import de.talvovio.meincongstar.features.consumption.TelephonyServiceConsumptionViewModel
import de.talvovio.meincongstar.features.consumption.mars.Allowance
import de.talvovio.meincongstar.features.consumption.mars.AllowanceType
import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse
import javax.inject.Inject
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.StyledText

import org.threeten.bp.YearMonth
import org.threeten.bp.ZonedDateTime

class TelephonyConsumptionViewModel @Inject constructor(
        application: Application,
        consumptionModel: ConsumptionModel,
        clock: Clock
) : TelephonyServiceConsumptionViewModel(application, consumptionModel, clock) {

    val mobileText = BindableField<CharSequence>()
    val fixedLineText = BindableField<CharSequence>()
    val statusText get() = headline
    val unitText get() = mobileText
    val volumeText get() = fixedLineText

    @DrawableRes
    override val iconRes = R.drawable.ic_consumption_telephony

    @StringRes
    override val labelRes = R.string.minutes_consumption

    @StringRes
    override val usageLabelRes = R.string.consumption_minutes_usage

    @StringRes
    override val unlimitedLabelRes = R.string.consumption_minutes_flat_rate

    @StringRes
    override val limitLabelRes = R.string.consumption_telephony_volume

    // With a fixed-line flat rate only the mobile minutes count against the limit
    private fun applyAllowanceUsage(fixedLineAllowance: Allowance, mobileAllowance: Allowance, mobileMinutes: Int, totalMinutes: Int) {
        // With a fixed-line flat rate, 40 mobile of 90 total minutes and limit 100, this shows 40
        // of 100; otherwise it shows 90 of 100.
        val usedMinutes = if (fixedLineAllowance.type == AllowanceType.FLATRATE) mobileMinutes else totalMinutes
        showConsumptionWithLimit(usedMinutes, mobileAllowance.limit)
        setUsage(mobileAllowance.limit, usedMinutes)
    }

    override fun onResultApplied(metadata: ResultWithMetadata<ConsumptionResponse>?) {
        // A null metadata, response or body throws here.
        val telephonyConsumption = metadata!!.response!!.body()!!.telephonyConsumption

        // Only data of the current month is shown
        val isSameMonth = YearMonth.from(telephonyConsumption.lastUpdated.withZoneSameInstant(clock.zone)) ==
                YearMonth.from(ZonedDateTime.now(clock))

        // Nothing changes unless usage is allowed and the last update falls in the current month
        // of the clock's zone.
        if (telephonyConsumption.isAllowed && isSameMonth) {
            val fixedLineAllowance = telephonyConsumption.allowanceFixedLine
            val mobileAllowance = telephonyConsumption.allowanceMobile
            val mobileMinutes = telephonyConsumption.minutesUsedMobile
            val totalMinutes = telephonyConsumption.minutesUsed

            // Branches are checked in order, so a limited mobile allowance with a positive limit
            // always gets the limit display. Only after that does a fixed-line flat rate reduce
            // the plain count to mobile minutes. A mobile flat rate shows total minutes as
            // unlimited.
            when {
                mobileAllowance.type == AllowanceType.LIMITED && mobileAllowance.limit > 0 -> {
                    applyAllowanceUsage(fixedLineAllowance, mobileAllowance, mobileMinutes, totalMinutes)
                }
                fixedLineAllowance.type == AllowanceType.FLATRATE && mobileAllowance.type != AllowanceType.FLATRATE -> {
                    showConsumption(mobileMinutes)
                }
                mobileAllowance.type == AllowanceType.FLATRATE -> {
                    showUnlimitedConsumption(totalMinutes, true)
                }
                else -> {
                    showConsumption(totalMinutes)
                }
            }

            showUsage(
                    telephonyConsumption.minutesUsedMobile,
                    telephonyConsumption.minutesUsedFixedLine,
                    telephonyConsumption.lastUpdated,
                    telephonyConsumption.estimatedTotal,
                    fixedLineAllowance.type == AllowanceType.FLATRATE
            )
        }
    }

    fun showUsage(
            mobileMinutes: Int,
            fixedLineMinutes: Int,
            lastUsage: ZonedDateTime,
            estimatedTotal: Int,
            isFlatRate: Boolean
    ) {
        mobileText.value = StyledText.get(application, R.string.consumption_telephony_usage_details, mobileMinutes.toString())
        // The fixed-line text uses the flat-rate wording when the fixed line is a flat rate, with
        // the minutes still filled in.
        fixedLineText.value = formatUsage(fixedLineMinutes, isFlatRate)

        subtitle.value = StyledText.get(application, R.string.consumption_telephony_usage_details, estimatedTotal)

        // Minutes on either line count as usage. With zero on both, the headline is left as it
        // was.
        showDetailMessage(if (mobileMinutes > 0 || fixedLineMinutes > 0) R.string.consumption_with_usage_info_text else R.string.consumption_without_usage_info_text)

        if (mobileMinutes > 0 || fixedLineMinutes > 0) {
            headline.value = StyledText.get(application, R.string.consumption_last_usage, DateTimeUtils.formatDateTime(lastUsage))
        }
    }

    protected fun formatUsage(minutes: Int, isFlatRate: Boolean): CharSequence = StyledText.get(
            application,
            if (isFlatRate) R.string.consumption_minutes_flat_rate else R.string.consumption_minutes_usage,
            minutes
    )

    override fun resetState() {
        // Clears the base state first, then the two per-line texts declared here.
        super.resetState()
        mobileText.value = null
        fixedLineText.value = null
    }
}
