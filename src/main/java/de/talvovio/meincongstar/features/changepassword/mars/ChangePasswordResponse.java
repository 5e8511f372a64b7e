package de.talvovio.meincongstar.features.changepassword.mars;

import lombok.Builder;
import lombok.Data;

/**
 * The backend's answer to a password change.
 */
@Data
@Builder
public class ChangePasswordResponse {
    private String message;
}
