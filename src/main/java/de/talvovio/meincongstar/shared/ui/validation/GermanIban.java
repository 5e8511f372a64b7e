package de.talvovio.meincongstar.shared.ui.validation;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks that the text is a German IBAN (DE and 20 digits; spaces are ignored).
 */
@ValidateUsing(GermanIbanRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GermanIban {

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Invalid";
}
