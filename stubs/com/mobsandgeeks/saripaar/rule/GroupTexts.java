// Part of the stand-in for the saripaar fork the app was built with (no registry serves it). Own
// code: the texts of the sources of one validation group, for the group rules.
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.ValidationContext;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

final class GroupTexts {

    private GroupTexts() {
    }

    static List<String> of(ValidationContext context, String group, Class<? extends Annotation> annotation) {
        List<String> texts = new ArrayList<>();
        for (Object source : context.getSourcesInValidationGroup(group)) {
            Object data = context.getData(source, annotation);
            texts.add(data == null ? null : data.toString());
        }
        return texts;
    }

    static boolean hasText(String text, boolean trim) {
        return text != null && !(trim ? text.trim() : text).isEmpty();
    }
}
