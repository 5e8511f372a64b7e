/*
 * Looks up sun.misc.Unsafe once, by reflection on its theUnsafe field, when the class loads. It
 * exposes the instance, an availability check that also honours the rx.unsafe-disable system
 * property, and a field-offset helper.
 */
package obfuscated;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeSupport {
    public static final boolean UNSAFE_DISABLED;
    public static final Unsafe UNSAFE;

    static {
        boolean disabled = false;
        // Any value of the property, even an empty one, disables use of Unsafe.
        if (System.getProperty("rx.unsafe-disable") != null) {
            disabled = true;
        }
        UNSAFE_DISABLED = disabled;
        Unsafe unsafe = null;
        // Any failure during the lookup is swallowed and leaves UNSAFE null, which isAvailable
        // then reports as unavailable.
        try {
            Field declaredField = Unsafe.class.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            unsafe = (Unsafe) declaredField.get(null);
        } catch (Throwable ignored) {
        }
        UNSAFE = unsafe;
    }

    /**
     * The constructor throws, so even reflective instantiation fails.
     */
    private UnsafeSupport() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Callers should check isAvailable first. A missing field becomes an InternalError carrying
     * the original cause, and any other throwable is rethrown unchanged.
     */
    public static long objectFieldOffset(Class<?> cls, String name) {
        try {
            return UNSAFE.objectFieldOffset(cls.getDeclaredField(name));
        } catch (NoSuchFieldException e) {
            InternalError internalError = new InternalError();
            internalError.initCause(e);
            throw internalError;
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so this rethrows any throwable, checked or not, without
     * declaring it. The RuntimeException return type lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }

    public static boolean isAvailable() {
        return (UNSAFE == null || UNSAFE_DISABLED) ? false : true;
    }
}
