/*
 * Callable run against a WorkDatabase. It appends the tags stored for the key to a shared results
 * list, then returns the result of a second query for the same key.
 */
package obfuscated;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkTagCollector implements Callable {
    public final WorkDatabaseHolder owner;
    public final ArrayList results;
    public final String key;

    public WorkTagCollector(WorkDatabaseHolder owner, ArrayList results, String key) {
        this.owner = owner;
        this.results = results;
        this.key = key;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.owner.database;
        TagQueries queries = workDatabase.w();
        String key = this.key;
        ArrayList tags = queries.getTags(key);
        // This changes the list the caller passed in, so the caller sees the added tags after call
        // returns.
        this.results.addAll(tags);
        return workDatabase.v().t(key);
    }
}
