/*
 * Lombok data holder, with a builder, for a single response message.
 */
package de.talvovio.meincongstar.features.changecontactdata.mars;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ChangeContactDataResponse {
    private String message;
}
