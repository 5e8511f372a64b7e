/*
 * Runnable that stores a type code, a target and two arguments, and runs one of four deferred
 * actions chosen by the type. These are: run one of two runnables depending on a toggle state, set
 * a transition epicenter, handle an intent and then complete a result, or post a drawable to an
 * image view. The arguments are cast to the types each action expects.
 */
package obfuscated;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class DelayedRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DelayedRunnable(int type, Object target, Object arg1, Object arg2) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // The type selects which deferred action runs with the stored arguments.
    @Override
    public final void run() {
        int type = this.type;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (type) {
            case 0:
                ToggleState state = (ToggleState) target;
                Runnable runnable = (Runnable) arg1;
                Runnable runnable2 = (Runnable) arg2;
                // Type 0: arg1 runs when the state is active, otherwise arg2 runs, so only one of
                // the two runs.
                if (state.active) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 1:
                TransitionHelper helper = (TransitionHelper) target;
                View view = (View) arg1;
                Rect rect = (Rect) arg2;
                int unusedFlag = androidx.fragment.app.c.g_2;
                // Type 1: the helper and the rect are checked for null before the epicenter is
                // set; the view is not checked.
                Intrinsics.checkNotNullParameter(helper, "$impl");
                Intrinsics.checkNotNullParameter(rect, "$lastInEpicenterRect");
                TransitionHelper.setEpicenter(view, rect);
                return;
            case 2:
                IntentHandler handler = (IntentHandler) target;
                Intent intent = (Intent) arg1;
                SettableResult result = (SettableResult) arg2;
                int mode = IntentHandler.mode;
                handler.getClass();
                try {
                    handler.handleIntent(intent);
                    return;
                } finally {
                    // Type 2: the result is set to null in finally, so it completes even when
                    // handleIntent throws, and the exception still propagates.
                    result.set(null);
                }
            default:
                // Any type other than 0, 1 or 2 lands here and treats the target as an
                // ImageRequest.
                ImageRequest request = (ImageRequest) target;
                Drawable drawable = (Drawable) arg1;
                ImageView imageView = (ImageView) arg2;
                CancellationToken token = request.cancellation;
                // A cancelled request returns without calling finish.
                if (!token.isCancelled()) {
                    ImageView currentView = request.targetRef.get();
                    boolean posted;
                    // The token is checked again after the view lookup. A null drawable, a null
                    // view or a cancelled token skips the post.
                    if (drawable == null || currentView == null || token.isCancelled()) {
                        posted = false;
                    } else {
                        request.handler.post(new DispatchRunnable(2, request, drawable, currentView));
                        posted = true;
                    }
                    // finish receives the imageView argument, not currentView, along with whether
                    // a post happened.
                    request.finish(imageView, posted);
                    return;
                }
                return;
        }
    }
}
