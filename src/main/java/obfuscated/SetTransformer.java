/*
 * Singleton transformer that collects every ComponentSet.Entry from a scope into a new
 * ComponentSet.
 */
package obfuscated;

import java.util.Set;

public final class SetTransformer implements Transformer {
    public static final SetTransformer INSTANCE = new SetTransformer();

    private SetTransformer() {
    }

    @Override
    public final Object transform(Scope2 scope) {
        Set set = scope.getSetOf(ComponentSet.Entry.class);
        return new ComponentSet(set);
    }
}
