/*
 * Callable whose type selects the work. Type 0 returns the ValueProvider target's value; any other
 * type dispatches the target's g field through TaskDispatcher.DEFAULT.
 */
package obfuscated;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int type;
    public final Object target;

    public TaskCallable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return ((ValueProvider) this.target).provide();
            default:
                com.google.android.gms.internal.mlkit_vision_barcode.s source = (com.google.android.gms.internal.mlkit_vision_barcode.s) this.target;
                // A null target throws NullPointerException here, before dispatch.
                source.getClass();
                return TaskDispatcher.DEFAULT.dispatch(source.g);
        }
    }
}
