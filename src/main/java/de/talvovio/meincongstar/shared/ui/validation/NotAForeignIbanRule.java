package de.talvovio.meincongstar.shared.ui.validation;

import com.mobsandgeeks.saripaar.AnnotationRule;

/**
 * Fails for an IBAN whose country code (its first two characters, spaces ignored) is a country
 * other than Germany. An empty IBAN or one with fewer than two letters typed passes; GermanIban
 * checks the rest.
 */
public class NotAForeignIbanRule extends AnnotationRule<NotAForeignIban, String> {

    public NotAForeignIbanRule(NotAForeignIban notAForeignIban) {
        super(notAForeignIban);
    }

    @Override
    public boolean isValid(String iban) {
        if (iban == null) {
            return true;
        }
        String compact = iban.replaceAll(" ", "");
        if (compact.length() < 2) {
            return true;
        }
        String countryCode = compact.substring(0, 2);
        return !countryCode.matches("[a-zA-Z]{2}") || countryCode.equalsIgnoreCase("DE");
    }
}
