// Replaces android-saripaar 2.0.3's ValidationContext with the form of the saripaar fork the app
// was built with (no registry serves the fork). Own code: besides what 2.0.3's contextual rules
// call (getContext, getAnnotatedViews, getData), it keeps the validation groups, named sets of
// sources that group rules (NotAllEmpty, AllFilledOrAllEmpty) check together.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValidationContext {

    private final Context context;
    private final Map<String, Map<Object, Boolean>> groups = new LinkedHashMap<>();
    private Validator validator;

    ValidationContext(Context context) {
        this.context = context;
    }

    void setValidator(Validator validator) {
        this.validator = validator;
    }

    public Context getContext() {
        return context;
    }

    /** The views of the sources whose field carries the annotation. */
    public List<View> getAnnotatedViews(Class<? extends Annotation> annotation) {
        List<View> views = new ArrayList<>();
        for (Object source : validator.getAnnotatedSources(annotation)) {
            View view = validator.resolveView(source);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /** The value of the source shown by the view, as the annotation's rule reads it. */
    public Object getData(View view, Class<? extends Annotation> annotation) {
        for (Object source : validator.getAnnotatedSources(annotation)) {
            if (validator.resolveView(source) == view) {
                return getData(source, annotation);
            }
        }
        return null;
    }

    /** The value of the source, as the annotation's rule reads it. */
    public Object getData(Object source, Class<? extends Annotation> annotation) {
        return validator.getData(source, Reflector.getRuleDataType(annotation.getAnnotation(
                com.mobsandgeeks.saripaar.annotation.ValidateUsing.class)), annotation);
    }

    public void addSourceToValidationGroup(Object source, String group) {
        Map<Object, Boolean> members = groups.get(group);
        if (members == null) {
            members = new IdentityHashMap<>();
            groups.put(group, members);
        }
        members.put(source, Boolean.TRUE);
    }

    public Set<String> getValidationGroupsContaining(Object source) {
        Set<String> containing = new LinkedHashSet<>();
        for (Map.Entry<String, Map<Object, Boolean>> group : groups.entrySet()) {
            if (group.getValue().containsKey(source)) {
                containing.add(group.getKey());
            }
        }
        return containing;
    }

    public Set<Object> getSourcesInValidationGroup(String group) {
        Map<Object, Boolean> members = groups.get(group);
        if (members == null) {
            return Collections.emptySet();
        }
        Set<Object> sources = Collections.newSetFromMap(new IdentityHashMap<>());
        sources.addAll(members.keySet());
        return sources;
    }
}
