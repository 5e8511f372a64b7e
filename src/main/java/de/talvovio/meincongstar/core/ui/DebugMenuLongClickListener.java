/*
 * Long-click handler that opens MainActivity's debug menu with a callback that ignores its
 * argument and returns Unit.
 */
package de.talvovio.meincongstar.core.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DebugMenuLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public DebugMenuLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        if (mainActivity.debugMenuHandler == null) {
            // This call throws UninitializedPropertyAccessException, so the throw null below never
            // runs.
            Intrinsics.throwUninitializedPropertyAccessException("debugMenuHandler");
            throw null;
        }
        // The toolbar's menu takes no password, so the chosen one is dropped.
        mainActivity.debugMenuHandler.showMenu(mainActivity, password -> kotlin.Unit.INSTANCE);
        // Returning true marks the long click as consumed, so Android does not go on to further
        // long-click handling such as a context menu.
        return true;
    }
}
