/*
 * Holds msisdn, confirmation code and new password; Lombok supplies accessors, equals, hashCode,
 * toString, a builder and both constructors.
 */
package de.talvovio.meincongstar.features.resetpassword.mars;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request model for the Mars endpoint 'SetPassword'
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SetPasswordRequest {

  private String msisdn;
  private String confirmationCode;
  private String password;
}
