/*
 * Message text of the response to a LegiPin change.
 */
package de.talvovio.meincongstar.features.legipin.mars;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LegiPinChangeResponse {
    private String message;
}
