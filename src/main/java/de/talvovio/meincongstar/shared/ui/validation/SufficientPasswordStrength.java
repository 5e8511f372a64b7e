/*
 * Marks a String field for Saripaar validation by SufficientPasswordStrengthRule, which passes
 * only when ValidationPatterns finds at least three of the four character groups: "abc123" fails
 * and "Abc123" passes.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks that a password has characters of enough character groups (see ValidationPatterns).
 */
@ValidateUsing(SufficientPasswordStrengthRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SufficientPasswordStrength {

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Invalid";
}
