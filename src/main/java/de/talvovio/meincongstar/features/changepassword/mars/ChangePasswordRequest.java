/*
 * Immutable pair of old and new password; Lombok generates its constructor, builder, getters,
 * equals, hashCode and toString.
 */
package de.talvovio.meincongstar.features.changepassword.mars;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class ChangePasswordRequest {

    private final String oldPassword;
    private final String newPassword;
}
