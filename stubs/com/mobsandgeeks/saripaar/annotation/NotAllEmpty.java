// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: a rule over a group of sources. Passes while at least one source of the group (tag) holds text.
// The group is the tag; ValidationController puts each annotated source into the group of its tag.
package com.mobsandgeeks.saripaar.annotation;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.rule.NotAllEmptyRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(NotAllEmptyRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotAllEmpty {

    String tag() default "NotAllEmpty";

    boolean trim() default true;

    int sequence() default -1;

    @StringRes int messageResId() default -1;

    String message() default "Required";
}
