/*
 * Fills TalvovioSwitch's bound dimension field with the switch text padding, converted by
 * getDimensionPixelSize, which rounds to whole pixels. The constructor taking a View only passes
 * on that view's context. unbind has nothing to clear because only a resource value is bound.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import de.talvovio.meincongstar.R;

public class TalvovioSwitch_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public TalvovioSwitch_ViewBinding(TalvovioSwitch target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public TalvovioSwitch_ViewBinding(TalvovioSwitch target, Context context) {
        Resources res = context.getResources();
        target.switchTextPadding = res.getDimensionPixelSize(R.dimen.switch_text_padding);
    }

    @CallSuper
    @Override
    public void unbind() {

    }
}
