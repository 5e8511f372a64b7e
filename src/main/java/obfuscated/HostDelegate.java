/*
 * Base host that ties a fragment registry to one activity, which serves as both host and context.
 * Subclasses supply createHost. The other hooks default to no view lookup, always enabled, no dump
 * output and no enabled features.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.PrintWriter;

public abstract class HostDelegate<E> extends FragmentHostBase {

    public final Activity host;
    public final Context context;
    public final Handler handler;
    public final FragmentRegistry fragmentManager;

    public void onStart() {
    }

    public HostDelegate(FragmentActivity activity) {
        this.fragmentManager = new FragmentRegistry();
        // The no-argument Handler binds to the constructing thread's looper, so construction must
        // happen on a thread that has one.
        Handler mainHandler = new Handler();
        this.host = activity;
        // A null activity fails here, before the context and handler are assigned.
        Preconditions2.checkNotNull(activity, "context == null");
        this.context = activity;
        this.handler = mainHandler;
    }

    @Override
    public View findViewById(int i) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public abstract FragmentActivity createHost();

    public void dump(PrintWriter printWriter, String[] args) {
    }

    public LayoutInflater getLayoutInflater() {
        // Inflates with the activity stored as context, so inflated views pick up that activity's
        // theme.
        return LayoutInflater.from(this.context);
    }

    public boolean isFeatureEnabled(String feature) {
        return false;
    }
}
