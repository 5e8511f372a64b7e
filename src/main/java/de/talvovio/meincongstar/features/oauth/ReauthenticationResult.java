/*
 * Holds a reauthentication outcome together with a password; Lombok generates the getters, equals,
 * hashCode and toString, and no setters.
 */
package de.talvovio.meincongstar.features.oauth;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ReauthenticationResult {
    private boolean success;
    private String password;
}
