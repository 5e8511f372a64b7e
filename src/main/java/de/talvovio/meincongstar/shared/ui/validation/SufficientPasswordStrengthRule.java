package de.talvovio.meincongstar.shared.ui.validation;

import com.mobsandgeeks.saripaar.AnnotationRule;

/**
 * Passes a password that has characters of at least three of the four character groups.
 */
public class SufficientPasswordStrengthRule extends AnnotationRule<SufficientPasswordStrength, String> {

    public SufficientPasswordStrengthRule(SufficientPasswordStrength annotation) {
        super(annotation);
    }

    @Override
    public boolean isValid(String password) {
        return ValidationPatterns.containsEnoughCharacterGroups(password);
    }
}
