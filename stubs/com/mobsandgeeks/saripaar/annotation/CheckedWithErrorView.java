// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: like saripaar's @Checked, with the id of a separate view that shows the error message.
package com.mobsandgeeks.saripaar.annotation;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.rule.CheckedWithErrorViewRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(CheckedWithErrorViewRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckedWithErrorView {

    /** The id of the text view that shows the error message. */
    @IdRes int errorViewId();

    /** The state that passes. */
    boolean value() default true;

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Required";
}
