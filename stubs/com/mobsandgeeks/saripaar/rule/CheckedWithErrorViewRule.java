// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: passes when the checked state equals the annotation's value; names the error view.
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView;

public class CheckedWithErrorViewRule extends AnnotationRule<CheckedWithErrorView, Boolean> {

    protected CheckedWithErrorViewRule(CheckedWithErrorView checkedWithErrorView) {
        super(checkedWithErrorView);
    }

    @Override
    public boolean isValid(Boolean checked) {
        return checked != null && checked == mRuleAnnotation.value();
    }

    public int getErrorViewId() {
        return mRuleAnnotation.errorViewId();
    }
}
