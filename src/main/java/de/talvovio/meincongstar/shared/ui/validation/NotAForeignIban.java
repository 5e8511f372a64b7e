package de.talvovio.meincongstar.shared.ui.validation;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks that an IBAN, as far as typed, is not one of another country.
 */
@ValidateUsing(NotAForeignIbanRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotAForeignIban {

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Invalid";
}
