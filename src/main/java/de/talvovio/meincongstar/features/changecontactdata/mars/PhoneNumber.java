/*
 * Area code plus line number, equal when both fields match; a number is incomplete when either
 * part is null or empty.
 */
package de.talvovio.meincongstar.features.changecontactdata.mars;

import android.text.TextUtils;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class PhoneNumber {
    private final String areaCode;
    private final String cli;

    public boolean isIncomplete() {
        return TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(cli);
    }
}
