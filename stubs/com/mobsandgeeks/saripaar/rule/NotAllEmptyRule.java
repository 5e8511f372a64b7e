// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: passes while at least one source of the annotation's group holds text.
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.ContextualAnnotationRule;
import com.mobsandgeeks.saripaar.ValidationContext;
import com.mobsandgeeks.saripaar.annotation.NotAllEmpty;

public class NotAllEmptyRule extends ContextualAnnotationRule<NotAllEmpty, String> {

    protected NotAllEmptyRule(ValidationContext validationContext, NotAllEmpty notAllEmpty) {
        super(validationContext, notAllEmpty);
    }

    @Override
    public boolean isValid(String text) {
        if (GroupTexts.hasText(text, mRuleAnnotation.trim())) {
            return true;
        }
        for (String other : GroupTexts.of(mValidationContext, mRuleAnnotation.tag(), NotAllEmpty.class)) {
            if (GroupTexts.hasText(other, mRuleAnnotation.trim())) {
                return true;
            }
        }
        return false;
    }
}
