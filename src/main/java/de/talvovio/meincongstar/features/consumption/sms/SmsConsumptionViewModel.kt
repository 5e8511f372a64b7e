/*
 * Turns the SMS part of a consumption response into display state for the SMS consumption card.
 * onResultApplied picks a flat-rate, limited or plain presentation from the allowance. showUsage
 * then fills in the estimate and the detail message, plus the last-usage headline if any SMS were
 * sent. It writes into fields and helpers of the telephony base view model, which hint and
 * valueText expose under other names.
 */
package de.talvovio.meincongstar.features.consumption.sms

import android.app.Application

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.consumption.ConsumptionModel
import de.talvovio.meincongstar.features.consumption.TelephonyServiceConsumptionViewModel
import de.talvovio.meincongstar.features.consumption.mars.AllowanceType
import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse
import javax.inject.Inject
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.StyledText

import org.threeten.bp.YearMonth
import org.threeten.bp.ZonedDateTime

class SmsConsumptionViewModel @Inject constructor(
        application: Application,
        consumptionModel: ConsumptionModel,
        clock: Clock
) : TelephonyServiceConsumptionViewModel(application, consumptionModel, clock) {

    @DrawableRes
    override val iconRes = R.drawable.ic_consumption_sms

    @StringRes
    override val labelRes = R.string.consumption_sms_title

    @StringRes
    override val usageLabelRes = R.string.consumption_sms_usage

    @StringRes
    override val unlimitedLabelRes = R.string.consumption_sms_flat_rate

    @StringRes
    override val limitLabelRes = R.string.consumption_sms_volume

    /**
     * Both getters return the base objects themselves, so a write to headline or amountLabel shows
     * through hint or valueText.
     */
    val hint get() = headline
    val valueText get() = amountLabel

    override fun onResultApplied(metadata: ResultWithMetadata<ConsumptionResponse>?) {
        // A null metadata, response or body throws here.
        val smsConsumption = metadata!!.response!!.body()!!.smsConsumption

        // Only data of the current month is shown
        val isSameMonth = YearMonth.from(smsConsumption.lastUpdated.withZoneSameInstant(clock.zone)) ==
                YearMonth.from(ZonedDateTime.now(clock))

        // Nothing is written if the allowance is not allowed, or if the update falls in another
        // month than now in the clock's zone; earlier values stay.
        if (smsConsumption.isAllowed && isSameMonth) {
            val sms = smsConsumption.allowanceSms

            if (sms.type == AllowanceType.FLATRATE) {
                showUnlimitedConsumption(smsConsumption.smsSent, true)
            } else {
                val limit = sms.limit
                // A limit of 100 with 30 sent gives the with-limit display and setUsage(100, 30).
                // A limited allowance with limit 0, or any other type, falls back to the plain
                // count.
                if (sms.type == AllowanceType.LIMITED && limit > 0) {
                    showConsumptionWithLimit(smsConsumption.smsSent, limit)
                    setUsage(limit, smsConsumption.smsSent)
                } else {
                    showConsumption(smsConsumption.smsSent)
                }
            }

            showUsage(smsConsumption.smsSent, smsConsumption.lastUpdated, smsConsumption.estimatedTotal)
        }
    }

    fun showUsage(sent: Int, lastUsage: ZonedDateTime, estimatedTotal: Int) {
        subtitle.value = StyledText.get(application, R.string.consumption_sms_estimated_usage, estimatedTotal)

        showDetailMessage(if (sent > 0) R.string.consumption_with_usage_info_text else R.string.consumption_without_usage_info_text)

        // With nothing sent, the headline keeps whatever value it had before.
        if (sent > 0) headline.value = StyledText.get(application, R.string.consumption_last_usage, DateTimeUtils.formatDateTime(lastUsage))
    }
}
