package obfuscated;

/**
 * Refines the given type checker with the closure's owner and returns the type its provider yields.
 */
public final class TypeCheckerInvoker implements UnaryFunction {

    public final TypeScope.Closure closure;

    public TypeCheckerInvoker(TypeScope.Closure closure) {
        this.closure = closure;
    }

    @Override
    public final Object invoke(Object type) {
        // The argument must be this refiner type, or the cast throws ClassCastException.
        kotlin.reflect.jvm.internal.impl.types.checker.e refiner =
                (kotlin.reflect.jvm.internal.impl.types.checker.e) type;
        TypeScope.Closure closure = this.closure;
        // The owner is passed to the refiner before the provider runs. The returned type comes
        // only from the provider.
        refiner.d(closure.this$0);
        return (ExpressionType) closure.this$0.typeProvider.invoke();
    }
}
