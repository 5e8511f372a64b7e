/*
 * Maps numeric error codes to named errors, each carrying a cause key that ChangePasswordException
 * uses as its message. Three fixed sets group the errors so the presenter can pick how each one is
 * shown. fromErrorCode scans the constants in declaration order and falls back to UNEXPECTED_ERROR
 * for an unknown code.
 */
package de.talvovio.meincongstar.features.changepassword.mars;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import timber.log.Timber;

public enum ChangePasswordError {
    PWD_EQUAL_CUSTOMER_NAME(4001, "mars_pwd_equal_customer_name"),
    PWD_NOT_STRONG_ENOUGH(4002, "mars_pwd_not_strong_enough"),
    PWD_EQUAL_OLD_PWD(4003, "mars_pwd_equal_old_pwd"),

    PWD_TOO_SHORT(5062, "aax_pwd_too_short"),
    PWD_TOO_LONG(5063, "aax_pwd_too_long"),
    PWD_HAS_ILLEGAL_CHARACTERS(5064, "aax_pwd_has_illegal_characters"),

    WRONG_CUSTOMER_ID(5152, "aax_wrong_customer_id"),
    CURRENT_PWD_INVALID(5158, "aax_current_pwd_invalid"),
    ERROR_OCCURRED_DURING_SAVE(5160, "aax_error_occurred_during_save"),
    ACCOUNT_INACTIVE(5247, "aax_account_inactive"),

    MULTIPLE_WRONG_PWD(5004, "mars_pwd_multiple_wrong_pwd"),
    UNEXPECTED_ERROR(5005, "mars_pwd_unexpected_error"),

    // Errors the current change-password screen tells apart.
    PWD_EMPTY(5061, "aax_pwd_empty"),
    LOGIN_DEACTIVATED(5006, "mars_pwd_login_deactivated"),
    NOT_AUTHORIZED_ERROR_OCCURED(5007, "mars_pwd_not_authorized_error_occured"),
    NOT_AUTHORIZED(4010, "mars_pwd_not_authorized");

    /**
     * Matched by fromErrorCode; every constant's code is distinct.
     */
    private final int errorCode;
    private final String errorCause;

    ChangePasswordError(int errorCode, String errorCause) {
        this.errorCode = errorCode;
        this.errorCause = errorCause;
    }

    /**
     * The three sets are disjoint and wrapped unmodifiable, so callers cannot change them. Several
     * errors, among them CURRENT_PWD_INVALID and PWD_EMPTY, are in none of the sets.
     */
    public static final Set<ChangePasswordError> NEW_PASSWORD_INVALID_CONDITIONS = Collections.unmodifiableSet(
            EnumSet.of(
                    PWD_EQUAL_CUSTOMER_NAME,
                    PWD_NOT_STRONG_ENOUGH,
                    PWD_EQUAL_OLD_PWD,
                    PWD_TOO_SHORT,
                    PWD_TOO_LONG,
                    PWD_HAS_ILLEGAL_CHARACTERS
            ));

    public static final Set<ChangePasswordError> TECHNICAL_ERRORS = Collections.unmodifiableSet(
            EnumSet.of(ERROR_OCCURRED_DURING_SAVE, UNEXPECTED_ERROR));

    public static final Set<ChangePasswordError> PERSISTENT_ERRORS = Collections.unmodifiableSet(
            EnumSet.of(WRONG_CUSTOMER_ID, ACCOUNT_INACTIVE, MULTIPLE_WRONG_PWD));

    /**
     * Linear scan over all constants; since the codes are distinct, the first match is the only
     * one. Example: 5158 returns CURRENT_PWD_INVALID, while 9999 logs a warning and returns
     * UNEXPECTED_ERROR.
     */
    public static ChangePasswordError fromErrorCode(int errorCode) {
        for (ChangePasswordError error : ChangePasswordError.values()) {
            if (error.getErrorCode() == errorCode) {
                return error;
            }
        }
        Timber.w("No error found corresponding to errorCode %d. Fallback to unexpected error.", errorCode);
        return ChangePasswordError.UNEXPECTED_ERROR;
    }

    public String getErrorCause() {
        return errorCause;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
