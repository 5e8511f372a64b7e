// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: a source with text passes; an empty one passes only while its whole group is empty.
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.ContextualAnnotationRule;
import com.mobsandgeeks.saripaar.ValidationContext;
import com.mobsandgeeks.saripaar.annotation.AllFilledOrAllEmpty;

public class AllFilledOrAllEmptyRule extends ContextualAnnotationRule<AllFilledOrAllEmpty, String> {

    protected AllFilledOrAllEmptyRule(ValidationContext validationContext, AllFilledOrAllEmpty annotation) {
        super(validationContext, annotation);
    }

    @Override
    public boolean isValid(String text) {
        if (GroupTexts.hasText(text, mRuleAnnotation.trim())) {
            return true;
        }
        for (String other : GroupTexts.of(mValidationContext, mRuleAnnotation.tag(), AllFilledOrAllEmpty.class)) {
            if (GroupTexts.hasText(other, mRuleAnnotation.trim())) {
                return false;
            }
        }
        return true;
    }
}
