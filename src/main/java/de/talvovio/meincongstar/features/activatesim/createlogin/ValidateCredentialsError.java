/*
 * Maps numeric credential validation codes to enum constants and splits them into a username group
 * and a password group so callers can test membership. Lookup scans every constant for a matching
 * code and falls back to UNEXPECTED, logging a warning, when none matches.
 */
package de.talvovio.meincongstar.features.activatesim.createlogin;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import timber.log.Timber;

public enum ValidateCredentialsError {
    USERNAME_ALREADY_IN_USE (632),
    USERNAME_CONTAINING_ONLY_NUMBERS (633),
    USERNAME_TOO_SHORT (634),
    USERNAME_TOO_LONG (635),
    USERNAME_CONTAINS_NOT_SUPPORTED_CHARACTERS (636),
    USERNAME_STARTS_WITH_01 (637),
    USERNAME_EMPTY(638),
    USERNAME_EQUALS_PASSWORD(639),

    WRONG_PWD (640),
    PWD_TO_SHORT (641),
    PWD_TO_LONG (642),
    PWD_HAS_ILLEGAL_CHARACTERS (643),
    PWD_NOT_STRONG_ENOUGH (644),
    PWDS_ARE_EQUAL (645),

    UNEXPECTED (700);

    /**
     * UNEXPECTED belongs to neither set, and both sets are read-only views, so group membership
     * changes only in the static block below.
     */
    public static final Set<ValidateCredentialsError> usernameErrors;
    public static final Set<ValidateCredentialsError> passwordErrors;
    static {
        usernameErrors = Collections.unmodifiableSet(EnumSet.of(
                USERNAME_ALREADY_IN_USE,
                USERNAME_CONTAINING_ONLY_NUMBERS,
                USERNAME_TOO_SHORT,
                USERNAME_TOO_LONG,
                USERNAME_CONTAINS_NOT_SUPPORTED_CHARACTERS,
                USERNAME_STARTS_WITH_01,
                USERNAME_EMPTY,
                USERNAME_EQUALS_PASSWORD));
        passwordErrors = Collections.unmodifiableSet(EnumSet.of(
                WRONG_PWD,
                PWD_TO_SHORT,
                PWD_TO_LONG,
                PWD_HAS_ILLEGAL_CHARACTERS,
                PWD_NOT_STRONG_ENOUGH,
                PWDS_ARE_EQUAL));
    }

    private final int errorCode;

    ValidateCredentialsError(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A linear scan over values(); the codes are distinct, so at most one constant matches. For
     * example, 641 returns PWD_TO_SHORT, while 999 matches nothing, logs a warning and returns
     * UNEXPECTED, and 700 returns UNEXPECTED with no log.
     */
    public static ValidateCredentialsError fromErrorCode(int errorCode) {
        for (ValidateCredentialsError paperbillError : values()) {
            if (paperbillError.getErrorCode() == errorCode) {
                return paperbillError;
            }
        }
        Timber.w("No error found corresponding to errorCode %d. Fallback to unexpected error.", errorCode);
        return UNEXPECTED;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
