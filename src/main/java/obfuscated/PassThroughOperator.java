package obfuscated;

/**
 * Returns the given operator unchanged after querying the current hook.
 */
public final class PassThroughOperator implements Mapper {
    @Override
    public Object d_4(final Object t1) {
        // The argument must be an rx.j.b, or the cast throws.
        rx.j.b operator = (rx.j.b) t1;
        RxHooks.INSTANCE.getHook();
        return operator;
    }
}
