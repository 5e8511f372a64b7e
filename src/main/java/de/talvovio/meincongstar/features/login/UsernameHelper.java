/*
 * Static checks on a phone-number string entered as a username; the class cannot be instantiated.
 */
package de.talvovio.meincongstar.features.login;

final public class UsernameHelper {

    private UsernameHelper() {
        // no-op
    }

    static boolean isValidPhoneNumber(String phoneNumber) {
        // A null argument throws NullPointerException; "2123456789" passes, while "0212345678"
        // fails the prefix check.
        return phoneNumber.length() == 10
                && phoneNumber.startsWith("2")
                && phoneNumber.matches("\\d+");
    }

    static boolean hasPhoneNumberPrefix(String phoneNumber) {
        return phoneNumber.startsWith("0") || phoneNumber.startsWith("+");
    }

}
