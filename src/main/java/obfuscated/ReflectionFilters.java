/*
 * Helpers for Gson reflection access. resolveFilterResult returns the first decisive answer from a
 * list of filters. AccessibleChecker picks one implementation at class load: on Java 9 and later
 * it calls AccessibleObject.canAccess through reflection, otherwise it answers true for
 * everything.
 */
package obfuscated;

import com.google.gson.ReflectionAccessFilter;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ReflectionFilters {
    /**
     * Filters are asked in list order through a(cls), and the first non-INDECISIVE result wins; an
     * empty list, or a list where every filter answers INDECISIVE, yields ALLOW. For example,
     * [INDECISIVE, BLOCK_ALL, ALLOW] returns BLOCK_ALL.
     */
    public static ReflectionAccessFilter.FilterResult resolveFilterResult(Class cls, List filters) {
        Iterator it = filters.iterator();
        while (it.hasNext()) {
            ReflectionAccessFilter.FilterResult filterResult = ((ReflectionAccessFilter) it.next()).a(cls);
            if (filterResult != ReflectionAccessFilter.FilterResult.INDECISIVE) {
                return filterResult;
            }
        }
        return ReflectionAccessFilter.FilterResult.ALLOW;
    }

    private ReflectionFilters() {
    }

    public abstract static class AccessibleChecker {
        /**
         * Set once in the static block and never null, since a missing canAccess falls back to the
         * always-true checker.
         */
        public static final AccessibleChecker CHECKER;

        static {
            AccessibleChecker checker;
            if (RuntimeVersion.majorVersion >= 9) {
                try {
                    // canAccess is looked up by reflection rather than called directly; if the
                    // lookup throws NoSuchMethodException, checker is left null.
                    Method canAccessMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    checker = new AccessibleChecker(0) {
                        @Override
                        public final boolean canAccess(Object obj, AccessibleObject accessibleObject) {
                            try {
                                // Any failure to invoke is rethrown unchecked, keeping the
                                // original exception as the cause.
                                return (Boolean) canAccessMethod.invoke(accessibleObject, obj);
                            } catch (Exception e) {
                                throw new RuntimeException("Failed invoking canAccess", e);
                            }
                        }
                    };
                } catch (NoSuchMethodException e) {
                    checker = null;
                }
            } else {
                checker = null;
            }
            // Before Java 9 (or without canAccess) everything counts as accessible.
            CHECKER = checker == null ? new AccessibleChecker(0) {
                @Override
                public final boolean canAccess(Object obj, AccessibleObject accessibleObject) {
                    return true;
                }
            } : checker;
        }

        /**
         * The int argument is not used; the constructor only delegates to the no-argument one.
         */
        public AccessibleChecker(int i) {
            this();
        }

        private AccessibleChecker() {
        }

        public abstract boolean canAccess(Object obj, AccessibleObject accessibleObject);
    }
}
