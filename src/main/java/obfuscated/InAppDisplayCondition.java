package obfuscated;

import android.content.Context;

public abstract class InAppDisplayCondition implements com.urbanairship.iam.b {

    // True while the store holds entries matching the store's predicate
    @Override
    public boolean d(Context context) {
        // The store is fetched on each call rather than cached in this object.
        ComponentStore schedule = ComponentStore.getInstance(context);
        Predicate2 predicate = schedule.predicate;
        return !schedule.store.query(predicate).isEmpty();
    }
}
