/*
 * Defines a fixed set of typed user properties, each a named constant that turns a value of its
 * own type into the string recorded for it. The class is abstract, and the properties shown are
 * anonymous subclasses that supply format. toString returns the property name, which pairs with
 * the formatted value. Null handling differs per constant: the enum and Integer properties turn
 * null into the text "null", the String ones return null unchanged, and the Boolean ones throw
 * NullPointerException.
 */
package de.talvovio.meincongstar.shared.tracking;

import androidx.annotation.NonNull;

import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.main.mars.Salutation;

public abstract class UserProperties<T> {

    public static final UserProperties<Salutation> GENDER = new UserProperties<Salutation>("Gender") {
        @Override
        public String format(Salutation object) {
            if (object == null) {
                return "null";
            }

            // Any salutation other than FEMALE is reported as "male".
            return object == Salutation.FEMALE ? "female" : "male";
        }
    };

    public static final UserProperties<ContractType> CONTRACT_TYPE = new UserProperties<ContractType>("ContractType") {
        @Override
        public String format(ContractType object) {
            if (object == null) {
                return "null";
            }

            // Only PRE_PAID maps to "prepaid"; every other contract type is reported as
            // "postpaid".
            return object == ContractType.PRE_PAID ? "prepaid" : "postpaid";
        }
    };

    public static final UserProperties<Integer> CONTRACT_STATE = new UserProperties<Integer>("ContractState") {
        @Override
        public String format(Integer object) {
            // For example, 3 becomes "3" and null becomes the four-letter text "null".
            return object == null ? "null" : object.toString();
        }
    };

    public static final UserProperties<Integer> ACTIVE_CONTRACTS = new UserProperties<Integer>("ActiveContracts") {
        @Override
        public String format(Integer object) {
            return object == null ? "null" : object.toString();
        }
    };

    public static final UserProperties<Integer> ACTIVE_WIDGETS = new UserProperties<Integer>("ActiveWidgets") {
        @Override
        public String format(Integer object) {
            return object == null ? "null" : object.toString();
        }
    };

    public static final UserProperties<String> PRODUCT_ID = new UserProperties<String>("ProductID") {
        @Override
        public String format(String object) {
            // checkValue returns its input and that result is ignored, so the value, including
            // null, comes back unchanged.
            checkValue(object);
            return object;
        }

        public String checkValue(String object) {
            return object;
        }
    };

    public static final UserProperties<String> PRODUCT_NAME = new UserProperties<String>("ProductName") {
        @Override
        public String format(String object) {
            checkValue(object);
            return object;
        }

        public String checkValue(String object) {
            return object;
        }
    };

    public static final UserProperties<Boolean> AUTH_WITH_BIOMETRICS = new UserProperties<Boolean>("AuthWithBiometrics") {
        @Override
        public String format(Boolean object) {
            // Calling toString on a null Boolean throws NullPointerException, so only TRUE or
            // FALSE, giving "true" or "false", can be formatted.
            return object.toString();
        }
    };

    public static final UserProperties<Boolean> DEVICE_WITH_BIOMETRICS = new UserProperties<Boolean>("DeviceWithBiometrics") {
        @Override
        public String format(Boolean object) {
            return object.toString();
        }
    };

    public static final UserProperties<Boolean> DEVICE_SUPPORTS_OCR = new UserProperties<Boolean>("DeviceSupportsOcr") {
        @Override
        public String format(Boolean object) {
            return object.toString();
        }
    };

    public static final UserProperties<Boolean> AUTH_WITH_SMART_LOCK = new UserProperties<Boolean>("AuthWithSmartLock") {
        @Override
        public String format(Boolean object) {
            return object.toString();
        }
    };

    private final String name;

    UserProperties(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives the property name, such as "ContractType", not a formatted value.
        return name;
    }

    public abstract String format(T object);
}
