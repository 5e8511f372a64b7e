/*
 * Wraps a UnaryFunction so it can act as both a ValueConsumer and a ResultFunction. apply returns
 * the function's result as a UnitResult, and accept invokes the function and discards the result.
 */
package obfuscated;

public final class UnitCallback implements ValueConsumer, ResultFunction {
    public final int kind;
    public final UnaryFunction function;

    public UnitCallback(int i, UnaryFunction function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object p0) {
        UnaryFunction function1 = this.function;
        NullCheck.checkParameter(function1, "$tmp0");
        // A result that is not a UnitResult throws ClassCastException, while null passes the cast.
        return (UnitResult) function1.invoke(p0);
    }

    @Override
    public final void accept(Object p0) {
        // Kind 0, kind 2 and every other kind run the same check and invocation, so kind does not
        // change what accept does.
        int i = this.kind;
        UnaryFunction function1 = this.function;
        switch (i) {
            case 0:
                NullCheck.checkParameter(function1, "$tmp0");
                function1.invoke(p0);
                return;
            case 2:
                NullCheck.checkParameter(function1, "$tmp0");
                function1.invoke(p0);
                return;
            default:
                NullCheck.checkParameter(function1, "$tmp0");
                function1.invoke(p0);
                return;
        }
    }
}
