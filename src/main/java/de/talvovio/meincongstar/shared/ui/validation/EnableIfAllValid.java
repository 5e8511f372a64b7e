package de.talvovio.meincongstar.shared.ui.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of a validated target that ValidationController enables only while all
 * validated fields are valid (typically the submit button).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnableIfAllValid {
}
