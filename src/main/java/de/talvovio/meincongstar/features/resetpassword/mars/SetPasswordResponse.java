package de.talvovio.meincongstar.features.resetpassword.mars;

import lombok.Builder;
import lombok.Getter;

/**
 * Response model for the Mars endpoint 'SetPassword'
 */
@Getter
@Builder
public class SetPasswordResponse {

  /**
   * Read-only through Lombok: a getter and a builder, but no setters.
   */
  private String message;
}
