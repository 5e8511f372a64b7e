/*
 * Describes a trackable analytics event and how its value is written into an Android Bundle. Each
 * event holds a category, a label, an optional action, the Java type of the value it takes and the
 * name of that value type. The constructor is private, so only the nested subclasses can exist.
 * Each subclass fixes the value class and type name and decides which Bundle keys ("label",
 * "value") receive the value. The getters are package-private, so only code in this package reads
 * an event's metadata.
 */
package de.talvovio.meincongstar.shared.tracking;

import android.os.Bundle;

import retrofit2.adapter.rxjava.HttpException;

public abstract class AbstractTrackedEvent<T> {

    private final String category;
    private final String label;
    private final String action;
    private final Class<T> valueClass;
    private final String valueType;

    String getCategory() {
        return category;
    }

    String getLabel() {
        return label;
    }

    String getAction() {
        return action;
    }

    Class<T> getValueClass() {
        return valueClass;
    }

    String getValueType() {
        return valueType;
    }

    @Override
    public String toString() {
        // Printing an event shows its label rather than its class name.
        return label;
    }

    private AbstractTrackedEvent(String category, String label, String action, Class<T> valueClass, String valueType) {
        this.category = category;
        this.label = label;
        this.action = action;
        this.valueClass = valueClass;
        this.valueType = valueType;
    }

    /**
     * The keys written differ per subclass. The Boolean, Integer and Double variants pass obj to
     * primitive put methods, so a null obj throws NullPointerException there.
     */
    public abstract void addToBundle(Bundle bundle, T obj);

    static final class VoidTrackedEvent extends AbstractTrackedEvent<Void> {

        VoidTrackedEvent(String category, String label) {
            // There is no action and no value type, and addToBundle below writes nothing, so the
            // Bundle is left unchanged.
            super(category, label, null, Void.class, null);
        }

        @Override
        public void addToBundle(Bundle bundle, Void obj) {
        }
    }

    static final class BooleanTrackedEvent extends AbstractTrackedEvent<Boolean> {

        BooleanTrackedEvent(String category, String label, String action) {
            super(category, label, action, Boolean.class, "Boolean");
        }

        @Override
        public void addToBundle(Bundle bundle, Boolean obj) {
            bundle.putBoolean("label", obj);
        }
    }

    static final class StringTrackedEvent extends AbstractTrackedEvent<String> {

        StringTrackedEvent(String category, String label, String action) {
            super(category, label, action, String.class, "String");
        }

        @Override
        public void addToBundle(Bundle bundle, String obj) {
            bundle.putString("label", obj);
        }
    }

    static final class IntegerTrackedEvent extends AbstractTrackedEvent<Integer> {

        IntegerTrackedEvent(String category, String label, String action) {
            // Integers are reported as type "Number", the same as doubles.
            super(category, label, action, Integer.class, "Number");
        }

        @Override
        public void addToBundle(Bundle bundle, Integer obj) {
            // The integer is stored under both keys, so 3 gives label=3 and value=3.
            bundle.putInt("label", obj);
            bundle.putInt("value", obj);
        }
    }

    static final class DoubleTrackedEvent extends AbstractTrackedEvent<Double> {

        DoubleTrackedEvent(String category, String label, String action) {
            super(category, label, action, Double.class, "Number");
        }

        @Override
        public void addToBundle(Bundle bundle, Double obj) {
            // Only the value key is set; a double event writes no label.
            bundle.putDouble("value", obj);
        }
    }

    static final class ErrorTrackedEvent extends AbstractTrackedEvent<Throwable> {

        ErrorTrackedEvent(String category, String label, String action) {
            // The value type is "String" because the throwable is reduced to a text label in
            // addToBundle.
            super(category, label, action, Throwable.class, "String");
        }

        /**
         * Follows getCause links down to the innermost throwable and returns null for null input.
         * For example, a RuntimeException wrapping an IOException that has no cause yields the
         * IOException.
         */
        private Throwable rootCause(Throwable t) {
            Throwable tmp = t;
            while (tmp != null && tmp.getCause() != null) {
                tmp = tmp.getCause();
            }
            return tmp;
        }

        @Override
        public void addToBundle(Bundle bundle, Throwable obj) {
            String label;
            final Throwable tmp = rootCause(obj);
            // A null throwable still produces a label, so the event is recorded rather than
            // dropped.
            if (tmp == null) {
                label = "UNKNOWN";
            } else {
                label = tmp.getClass().getCanonicalName();
            }
            // When the root cause is a Retrofit HttpException, the HTTP status is appended, e.g.
            // "retrofit2.adapter.rxjava.HttpException, code: 404".
            if (tmp instanceof HttpException) {
                label += ", code: " + ((HttpException) tmp).code();
            }
            bundle.putString("label", label);
        }
    }
}
