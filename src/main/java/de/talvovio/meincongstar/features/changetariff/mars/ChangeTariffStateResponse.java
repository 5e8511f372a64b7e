/*
 * Gson-mapped answer on whether a tariff change is allowed, with a result code, a result message
 * and the successor contract. Lombok generates the constructors, builders, accessors, equals and
 * hashCode.
 */
package de.talvovio.meincongstar.features.changetariff.mars;

import com.google.gson.annotations.SerializedName;

import de.talvovio.meincongstar.features.contracts.mars.ContractType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.threeten.bp.LocalDate;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class ChangeTariffStateResponse {
    private boolean isProductChangeAllowed;
    private int resultCode;
    private String resultMessage;
    private SuccessorContract successorContract;

    @Builder
    @Data
    public static class SuccessorContract {
        private String no;
        private String name;
        private LocalDate startDateService;
        private LocalDate orderDate;
        private int status;
        private ContractType type;
        /**
         * Maps the JSON key isHomespot to the field homespot, so Lombok's boolean getter becomes
         * isHomespot().
         */
        @SerializedName("isHomespot")
        private boolean homespot;
    }
}
