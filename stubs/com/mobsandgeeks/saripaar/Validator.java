// Replaces android-saripaar 2.0.3's Validator with the form of the saripaar fork the app was built
// with (no registry serves the fork; 2.0.3 validates only view fields of an Activity/Fragment).
// Own code. It validates every field of the target whose annotations carry @ValidateUsing, views
// and other values alike (e.g. BindableFields of a view model): fields in @Order, each field's
// rules in their sequence, all failures collected (saripaar's burst mode). Rules are saripaar's
// AnnotationRules (2.0.3's stock rules and the app's own). A value is read by the data adapter
// registered for the annotation or the source's type and the rule's data type, else by the stock
// view adapters of 2.0.3. A source that is no view is shown by the view its ViewResolver names.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.adapter.DataAdapter;
import com.mobsandgeeks.saripaar.adapter.RadioGroupBooleanAdapter;
import com.mobsandgeeks.saripaar.adapter.SpinnerIndexAdapter;
import com.mobsandgeeks.saripaar.adapter.TextViewDoubleAdapter;
import com.mobsandgeeks.saripaar.adapter.TextViewFloatAdapter;
import com.mobsandgeeks.saripaar.adapter.TextViewIntegerAdapter;
import com.mobsandgeeks.saripaar.adapter.TextViewStringAdapter;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.annotation.Optional;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Validator {

    /** Adapters registered with an annotation: annotation -> (source type -> adapter). */
    private static final Map<Class<? extends Annotation>, Map<Class<?>, DataAdapter<?, ?>>> ANNOTATION_ADAPTERS =
            new LinkedHashMap<>();

    private final Object controller;
    private final ValidationContext validationContext;
    private final Map<Class<?>, List<DataAdapter<?, ?>>> adapters = new LinkedHashMap<>();
    private final Map<Object, ViewResolver> viewResolvers = new IdentityHashMap<>();
    private final Map<Field, List<AnnotationRule>> rules = new LinkedHashMap<>();
    private ValidationListener validationListener;
    private boolean validateInvisibleViews;

    public Validator(Object controller, Context context) {
        if (controller == null) {
            throw new IllegalArgumentException("'controller' cannot be null.");
        }
        this.controller = controller;
        this.validationContext = new ValidationContext(context);
        this.validationContext.setValidator(this);
    }

    /**
     * Saripaar's own annotations and those that carry @ValidateUsing are found on the fields as
     * they are; registering one without an adapter only checks that it is a rule annotation.
     */
    public static void registerAnnotation(Class<? extends Annotation> annotation) {
        if (!annotation.isAnnotationPresent(ValidateUsing.class)) {
            throw new IllegalArgumentException(annotation.getName() + " is not annotated with @ValidateUsing.");
        }
    }

    public static <SOURCE> void registerAnnotation(Class<? extends Annotation> annotation, Class<SOURCE> sourceType,
            DataAdapter<SOURCE, ?> adapter) {
        registerAnnotation(annotation);
        synchronized (ANNOTATION_ADAPTERS) {
            Map<Class<?>, DataAdapter<?, ?>> byType = ANNOTATION_ADAPTERS.get(annotation);
            if (byType == null) {
                byType = new LinkedHashMap<>();
                ANNOTATION_ADAPTERS.put(annotation, byType);
            }
            byType.put(sourceType, adapter);
        }
    }

    public <SOURCE, DATA> void registerAdapter(Class<SOURCE> sourceType, DataAdapter<SOURCE, DATA> adapter) {
        List<DataAdapter<?, ?>> list = adapters.get(sourceType);
        if (list == null) {
            list = new ArrayList<>();
            adapters.put(sourceType, list);
        }
        list.add(adapter);
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    public ValidationContext getValidationContext() {
        return validationContext;
    }

    /** Whether sources shown by a view that is not visible are validated too (off by default). */
    public void validateInvisibleViews(boolean validate) {
        this.validateInvisibleViews = validate;
    }

    public void setViewResolver(Object source, ViewResolver resolver) {
        viewResolvers.put(source, resolver);
    }

    /** The view that shows the source: the source itself if it is a view, else its resolver's. */
    public View resolveView(Object source) {
        if (source instanceof View) {
            return (View) source;
        }
        ViewResolver resolver = viewResolvers.get(source);
        return resolver == null ? null : resolver.resolve(source);
    }

    /**
     * Runs at once on the calling thread and checks every validated field before it calls the
     * listener. Saripaar's Validator can also validate in the background with validate(true), stop
     * at the first failing field in its IMMEDIATE mode, and validate only the ordered fields up to
     * a given view with validateTill or validateBefore. This stub offers none of these.
     */
    public void validate() {
        List<ValidationError> errors = new ArrayList<>();
        for (Field field : getValidatedFields()) {
            Object source = valueOf(field);
            if (source == null) {
                continue;
            }
            View view = resolveView(source);
            if (!validateInvisibleViews && view != null && !isVisible(view)) {
                continue;
            }
            List<Rule> failed = new ArrayList<>();
            boolean optional = field.isAnnotationPresent(Optional.class);
            for (AnnotationRule rule : getRules(field)) {
                Annotation annotation = rule.mRuleAnnotation;
                Class<?> dataType = Reflector.getRuleDataType(annotation);
                DataAdapter<Object, ?> adapter = findAdapter(source, dataType, annotation.annotationType());
                if (optional && adapter != null && adapter.containsOptionalValue(source, annotation)) {
                    break;
                }
                Object data = read(adapter, source, dataType);
                if (!rule.isValid(data)) {
                    failed.add(rule);
                }
            }
            if (!failed.isEmpty()) {
                errors.add(new ValidationError(source, view, failed));
            }
        }
        if (validationListener == null) {
            throw new IllegalStateException("Set a ValidationListener before validating.");
        }
        if (errors.isEmpty()) {
            validationListener.onValidationSucceeded();
        } else {
            validationListener.onValidationFailed(errors);
        }
    }

    /** The values of the fields that carry the annotation, for contextual rules. */
    List<Object> getAnnotatedSources(Class<? extends Annotation> annotation) {
        List<Object> sources = new ArrayList<>();
        for (Field field : getValidatedFields()) {
            if (field.isAnnotationPresent(annotation)) {
                Object source = valueOf(field);
                if (source != null) {
                    sources.add(source);
                }
            }
        }
        return sources;
    }

    /** The source's value as a rule of the annotation reads it. */
    Object getData(Object source, Class<?> dataType, Class<? extends Annotation> annotation) {
        return read(findAdapter(source, dataType, annotation), source, dataType);
    }

    private static boolean isVisible(View view) {
        return view.getWindowToken() != null ? view.isShown() : view.getVisibility() == View.VISIBLE;
    }

    private Object valueOf(Field field) {
        try {
            field.setAccessible(true);
            return field.get(controller);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Field> getValidatedFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : controller.getClass().getDeclaredFields()) {
            for (Annotation annotation : field.getAnnotations()) {
                if (annotation.annotationType().isAnnotationPresent(ValidateUsing.class)) {
                    fields.add(field);
                    break;
                }
            }
        }
        // A stable sort: fields with @Order by its value, then the others in declaration order.
        Collections.sort(fields, (a, b) -> Integer.compare(orderOf(a), orderOf(b)));
        return fields;
    }

    private static int orderOf(Field field) {
        Order order = field.getAnnotation(Order.class);
        return order == null ? Integer.MAX_VALUE : order.value();
    }

    private List<AnnotationRule> getRules(Field field) {
        List<AnnotationRule> fieldRules = rules.get(field);
        if (fieldRules == null) {
            fieldRules = new ArrayList<>();
            for (Annotation annotation : field.getAnnotations()) {
                ValidateUsing validateUsing = annotation.annotationType().getAnnotation(ValidateUsing.class);
                if (validateUsing != null) {
                    fieldRules.add(Reflector.instantiateRule(validateUsing.value(), annotation, validationContext));
                }
            }
            Collections.sort(fieldRules, (a, b) -> Integer.compare(a.getSequence(), b.getSequence()));
            rules.put(field, fieldRules);
        }
        return fieldRules;
    }

    @SuppressWarnings("unchecked")
    private DataAdapter<Object, ?> findAdapter(Object source, Class<?> dataType, Class<? extends Annotation> annotation) {
        synchronized (ANNOTATION_ADAPTERS) {
            Map<Class<?>, DataAdapter<?, ?>> byType = ANNOTATION_ADAPTERS.get(annotation);
            if (byType != null) {
                for (Map.Entry<Class<?>, DataAdapter<?, ?>> entry : byType.entrySet()) {
                    if (entry.getKey().isInstance(source) && fits(entry.getValue(), dataType)) {
                        return (DataAdapter<Object, ?>) entry.getValue();
                    }
                }
            }
        }
        for (Map.Entry<Class<?>, List<DataAdapter<?, ?>>> entry : adapters.entrySet()) {
            if (entry.getKey().isInstance(source)) {
                for (DataAdapter<?, ?> adapter : entry.getValue()) {
                    if (fits(adapter, dataType)) {
                        return (DataAdapter<Object, ?>) adapter;
                    }
                }
            }
        }
        ViewDataAdapter stock = stockAdapter(source, dataType);
        return stock == null ? null : new ViewAdapter(stock);
    }

    private static boolean fits(DataAdapter<?, ?> adapter, Class<?> dataType) {
        for (Method method : adapter.getClass().getMethods()) {
            if (method.getName().equals("getData") && method.getParameterTypes().length == 1 && !method.isBridge()) {
                return box(dataType).isAssignableFrom(box(method.getReturnType()));
            }
        }
        return false;
    }

    private static Class<?> box(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == long.class) return Long.class;
        return type;
    }

    private static ViewDataAdapter stockAdapter(Object source, Class<?> dataType) {
        Class<?> type = box(dataType);
        if (source instanceof CompoundButton && type == Boolean.class) {
            return (ViewDataAdapter<CompoundButton, Boolean>) CompoundButton::isChecked;
        }
        if (source instanceof RadioGroup && type == Boolean.class) {
            return new RadioGroupBooleanAdapter();
        }
        if (source instanceof Spinner && type == Integer.class) {
            return new SpinnerIndexAdapter();
        }
        if (source instanceof TextView) {
            if (type == String.class) return new TextViewStringAdapter();
            if (type == Integer.class) return new TextViewIntegerAdapter();
            if (type == Float.class) return new TextViewFloatAdapter();
            if (type == Double.class) return new TextViewDoubleAdapter();
        }
        return null;
    }

    private static Object read(DataAdapter<Object, ?> adapter, Object source, Class<?> dataType) {
        if (adapter == null) {
            if (box(dataType).isInstance(source)) {
                return source;
            }
            throw new IllegalStateException("No data adapter reads " + dataType.getSimpleName()
                    + " from " + source.getClass().getName() + ".");
        }
        try {
            return adapter.getData(source);
        } catch (com.mobsandgeeks.saripaar.exception.ConversionException e) {
            // A value that does not convert (e.g. no number in a number field) fails its rules.
            return null;
        }
    }

    /** A 2.0.3 view adapter read as a DataAdapter. */
    private static final class ViewAdapter implements DataAdapter<Object, Object> {
        private final ViewDataAdapter adapter;

        ViewAdapter(ViewDataAdapter adapter) {
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object getData(Object source) throws com.mobsandgeeks.saripaar.exception.ConversionException {
            return adapter.getData((View) source);
        }

        @Override
        public <ANNOTATION extends Annotation> boolean containsOptionalValue(Object source, ANNOTATION annotation) {
            try {
                Object data = getData(source);
                return data == null || data.toString().trim().isEmpty()
                        || (data instanceof Boolean && !((Boolean) data));
            } catch (com.mobsandgeeks.saripaar.exception.ConversionException e) {
                return true;
            }
        }
    }

    public interface ValidationListener {

        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }
}
