package obfuscated;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import de.talvovio.ja.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Key event handling helpers for activities, dialogs and plain views.
 */
public final class KeyEventDispatcher {
    /**
     * Reflection results are cached in static fields. The matching resolved flag is set after the
     * first attempt, even a failed one, so a missing method or field is looked up only once and
     * then stays null.
     */
    public static Method actionBarMenuKeyMethod;
    public static Field dialogKeyListenerField;
    public static boolean dialogKeyListenerResolved;
    public static boolean actionBarMenuKeyMethodResolved;

    private KeyEventDispatcher() {}

    /**
     * Dispatches an unhandled key event to the view registered for its key code.
     * @return {@code true} if a registered view was found for the {@link KeyEvent}.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        // Routes the event to the view registered for its key code (before API 28 only).
        final WeakHashMap<View, ManagedViewState> managedViewStates =
                UnhandledKeyUtil.managedViews;
        // This stays null from API 28 on, so the method then always returns false.
        WeakReference<View> currentView = null;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList<WeakReference<View>> unhandledKeyListeners = UnhandledKeyUtil.KeyTag.pendingViews;
            // The per-view tag is created on first use and kept on the view under this tag id.
            UnhandledKeyUtil.KeyTag tag = (UnhandledKeyUtil.KeyTag) view.getTag(
                    R.id.tag_unhandled_key_event_manager);
            if (tag == null) {
                tag = new UnhandledKeyUtil.KeyTag();
                view.setTag(R.id.tag_unhandled_key_event_manager, tag);
            }
            Reference<KeyEvent> lastEventReference = tag.lastEvent;
            KeyEvent lastEvent = lastEventReference == null ? null : lastEventReference.get();
            // If the same KeyEvent instance arrives a second time, it is not routed again. The
            // event is held weakly, so the tag does not keep it alive.
            if (lastEventReference == null || lastEvent != event) {
                // Track the last dispatched event on this view
                tag.lastEvent = new WeakReference<>(event);

                if (tag.viewsByKeyCode == null) {
                    tag.viewsByKeyCode = new SparseArray<>();
                }
                SparseArray<WeakReference<View>> viewsByKeyCode = tag.viewsByKeyCode;

                // On ACTION_UP the registration for the key code is removed, so it lasts only
                // until the key is released.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Handle ACTION_UP events; find the matching View.
                    int index = viewsByKeyCode.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        currentView = viewsByKeyCode.valueAt(index);
                        viewsByKeyCode.removeAt(index);
                    }
                }
                if (currentView == null) {
                    currentView = viewsByKeyCode.get(event.getKeyCode());
                }
            }
        }
        if (currentView != null) {
            View listeningView = currentView.get();
            if (listeningView != null
                    && UnhandledKeyUtil.ViewStateChecker.isAvailable(listeningView)) {
                UnhandledKeyUtil.KeyTag.dispatch(listeningView, event);
            }
            // Returns true whenever a registration existed, even if its view was collected or not
            // available. The event then counts as consumed.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Interface that app components implement to provide a "super" superDispatchKeyEvent call.
     */
    public interface SuperKeyEventDispatcher {
        boolean superDispatchKeyEvent(KeyEvent event);
    }

    /**
     * Convenience for implementations of {@link Window.Callback#dispatchKeyEvent(KeyEvent)}.
     *
     * <p>Activities and dialogs get their own dispatch, including routing
     * {@link KeyEvent#KEYCODE_MENU} to the action bar. Other callbacks pass the event to the
     * view first and then to {@link SuperKeyEventDispatcher#superDispatchKeyEvent(KeyEvent)}.</p>
     *
     * @param component Custom dispatcher supplying "super" superDispatchKeyEvent call as a fallback.
     * @param view View to use as the source of the unhandled superDispatchKeyEvent.
     * @param callback Callback implementation for intercepting the dispatch call.
     * @param event The key event to be dispatched.
     *
     * @return {@code true} if the event was handled.
     */
    @SuppressLint("LambdaLast")
    public static boolean dispatchKeyEventCompat(SuperKeyEventDispatcher component, View view,
            Window.Callback callback, KeyEvent event) {
        if (component == null) {
            return false;
        }

        // From API 28 on, the component's own dispatch is used unchanged and none of the steps
        // below run.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(event);
        }

        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window win = activity.getWindow();
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The action bar's onMenuKeyEvent is looked up once. If it is absent, MENU
                    // goes through the normal window dispatch.
                    if (!actionBarMenuKeyMethodResolved) {
                        try {
                            actionBarMenuKeyMethod = actionBar.getClass().getMethod("onMenuKeyEvent",
                                    KeyEvent.class);
                        } catch (NoSuchMethodException ex) {
                            // Not available; fall back to the regular dispatch.
                        }
                        actionBarMenuKeyMethodResolved = true;
                    }
                    if (actionBarMenuKeyMethod != null) {
                        try {
                            Object result =
                                    actionBarMenuKeyMethod.invoke(actionBar, event);
                            // A false or null result, or a failed invoke, falls through to the
                            // window dispatch below.
                            if (result != null && ((boolean) result)) {
                                // The action bar consumed the menu key.
                                return true;
                            }
                        } catch (IllegalAccessException e) {
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }
            // Order matters: window first, then routing of unhandled keys through the decor view,
            // then KeyEvent.dispatch to the activity's own callbacks.
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }

            final View decor = win.getDecorView();
            if (UnhandledKeyUtil.handleUnhandledKey(decor, event)) {
                return true;
            }

            return event.dispatch(activity,
                    decor != null ? decor.getKeyDispatcherState() : null, activity);
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // Look up the dialog's key listener via reflection once.
            if (!dialogKeyListenerResolved) {
                // The dialog's OnKeyListener is read from a private field. If the field is
                // missing, the listener step is skipped.
                try {
                    dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                dialogKeyListenerResolved = true;
            }
            DialogInterface.OnKeyListener keyListener = null;
            if (dialogKeyListenerField != null) {
                try {
                    keyListener = (DialogInterface.OnKeyListener) dialogKeyListenerField.get(dialog);
                } catch (IllegalAccessException e) {
                }
            }
            // A listener returning true consumes the event, and the window is never asked.
            if (keyListener == null || !keyListener.onKey(dialog, event.getKeyCode(), event)) {
                final Window win = dialog.getWindow();
                if (win.superDispatchKeyEvent(event)) {
                    return true;
                }
                final View decor = win.getDecorView();
                if (UnhandledKeyUtil.handleUnhandledKey(decor, event)) {
                    return true;
                }
                return event.dispatch(dialog,
                        decor != null ? decor.getKeyDispatcherState() : null, dialog);
            } else {
                return true;
            }
        } else {
            // For any other callback, the view's unhandled-key routing runs first and the
            // component's super dispatch second. A null view skips the first step.
            return (view != null && UnhandledKeyUtil.handleUnhandledKey(view, event))
                    || component.superDispatchKeyEvent(event);
        }
    }
}
