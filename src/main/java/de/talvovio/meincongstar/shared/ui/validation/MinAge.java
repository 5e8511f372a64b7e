package de.talvovio.meincongstar.shared.ui.validation;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks that a birth date, given as text in datePattern, is at least value years ago.
 */
@ValidateUsing(MinAgeRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MinAge {

    /** The minimum age in years. */
    int value();

    /** The pattern of the date text; the German date form that the date fields show. */
    String datePattern() default "dd.MM.yyyy";

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Too young";
}
