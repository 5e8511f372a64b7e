/*
 * Immutable holder for call and SMS usage read from JSON, with Lombok generating its getters,
 * equality, string form, all-fields constructor and builder.
 */
package de.talvovio.meincongstar.features.consumption.mars;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@AllArgsConstructor
@ToString
@Builder
public class ConsumptionResponse {

    /**
     * Gson fills this from the "phoneCalls" key, so renaming the field does not change the
     * mapping.
     */
    @SerializedName("phoneCalls")
    private final TelephonyConsumption telephonyConsumption;

    /**
     * Gson fills this from the "sms" key.
     */
    @SerializedName("sms")
    private final SmsConsumption smsConsumption;

}
