/*
 * Runs delayed transitions on view groups. beginDelayedTransition marks an attached root as
 * pending and pauses transitions already running on it. A clone of the given or default transition
 * then captures values with flag true, and a SceneRootListener is installed. On the next pre-draw
 * the listener records the clone in the per-thread running map and captures with flag false. It
 * then resumes the earlier transitions and plays the clone. If the root detaches first, the
 * listener resumes them and terminates the clone instead.
 */
package obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.talvovio.ja.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class SceneTransitionManager {
    /**
     * Used when beginDelayedTransition gets a null transition; it is cloned there, never played
     * directly.
     */
    public static final DefaultTransition defaultTransition = new DefaultTransition();
    /**
     * Per-thread map from scene root to its running transitions, held weakly, so
     * getRunningTransitions rebuilds it after collection.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>> runningTransitions = new ThreadLocal<>();
    /**
     * Roots with a transition scheduled but not yet played. A root stays here until pre-draw or
     * detach removes it, which blocks a second beginDelayedTransition on it.
     */
    public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    /**
     * Registered on one root as both a pre-draw and an attach-state listener. Whichever callback
     * fires first removes both registrations, so the listener acts at most once.
     */
    public static final class SceneRootListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public Transition2 transition;
        public ViewGroup sceneRoot;

        @Override // android.view.View.OnAttachStateChangeListener
        public final void onViewAttachedToWindow(View v) {
        }

        @Override // android.view.ViewTreeObserver.OnPreDrawListener
        public final boolean onPreDraw() {
            ArrayList<Transition2> previousTransitions;
            View sceneRoot = this.sceneRoot;
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            final ArrayList<ViewGroup> pending = SceneTransitionManager.pendingSceneRoots;
            final ViewGroup viewGroup = this.sceneRoot;
            // A root no longer pending has already been handled by detach, so nothing plays;
            // returning true lets the frame draw.
            if (!pending.remove(viewGroup)) {
                return true;
            }
            final ArrayMap<ViewGroup, ArrayList<Transition2>> transitions = SceneTransitionManager.getRunningTransitions();
            ArrayList<Transition2> currentTransitions = transitions.get(viewGroup);
            if (currentTransitions != null) {
                previousTransitions = null;
            } else {
                currentTransitions = new ArrayList<>();
                transitions.put(viewGroup, currentTransitions);
                previousTransitions = null;
            }
            // The snapshot is taken before the new transition is added, so only the earlier
            // transitions are resumed below.
            if (currentTransitions.size() > 0) {
                previousTransitions = new ArrayList<>(currentTransitions);
            }
            final Transition2 transition = this.transition;
            currentTransitions.add(transition);
            // When the transition ends, it is removed from its root's list in the map captured
            // here, and the listener unregisters itself. The list therefore holds only unfinished
            // transitions.
            transition.addListener(new TransitionListener() {
                @Override
                public final void onTransitionEnd(Transition2 endedTransition) {
                    transitions.get(SceneRootListener.this.sceneRoot).remove(endedTransition);
                    endedTransition.removeListener(this);
                }
            });
            // This capture uses flag false at pre-draw; the capture with flag true ran earlier in
            // beginDelayedTransition.
            transition.captureValues(viewGroup, false);
            if (previousTransitions != null) {
                Iterator<Transition2> it = previousTransitions.iterator();
                while (it.hasNext()) {
                    it.next().resume(viewGroup);
                }
            }
            // The clone plays only after the paused transitions have been resumed.
            transition.playTransition(viewGroup);
            return true;
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public final void onViewDetachedFromWindow(View v) {
            View sceneRoot = this.sceneRoot;
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // The root is removed from pending so that a pre-draw arriving later for it does
            // nothing.
            SceneTransitionManager.pendingSceneRoots.remove(this.sceneRoot);
            final ViewGroup viewGroup = this.sceneRoot;
            ArrayList<Transition2> transitions = SceneTransitionManager.getRunningTransitions().get(viewGroup);
            if (transitions != null && transitions.size() > 0) {
                Iterator<Transition2> it = transitions.iterator();
                while (it.hasNext()) {
                    it.next().resume(viewGroup);
                }
            }
            // Detaching before pre-draw cancels: the paused transitions resume and the clone is
            // terminated without playing.
            this.transition.terminate(true);
        }
    }

    public SceneTransitionManager() {
        new ArrayMap();
        new ArrayMap();
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition2 transition) {
        ArrayList<ViewGroup> pending = pendingSceneRoots;
        // A root already waiting for pre-draw is ignored, so repeated calls before it draws keep
        // only the first transition.
        if (pending.contains(viewGroup)) {
            return;
        }
        WeakHashMap<View, ViewInfo> viewInfos = ViewUtils.VIEW_INFOS;
        // Detached roots get no transition, and nothing is recorded for them.
        if (ViewUtils.ATTACH_CHECKER.isAttached(viewGroup)) {
            pending.add(viewGroup);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Capture and play below act on the clone, not on the passed transition or on
            // defaultTransition.
            Transition2 clone = transition.clone();
            ArrayList<Transition2> running = getRunningTransitions().get(viewGroup);
            // Transitions already running on this root are paused before capture; onPreDraw or
            // onViewDetachedFromWindow resumes them.
            if (running != null && running.size() > 0) {
                Iterator<Transition2> it = running.iterator();
                while (it.hasNext()) {
                    it.next().pause(viewGroup);
                }
            }
            if (clone != null) {
                clone.captureValues(viewGroup, true);
            }
            Scene scene = (Scene) viewGroup.getTag(R.id.transition_current_scene);
            if (scene != null) {
                throw null;
            }
            viewGroup.setTag(R.id.transition_current_scene, null);
            if (clone != null) {
                SceneRootListener sceneRootListener = new SceneRootListener();
                sceneRootListener.transition = clone;
                sceneRootListener.sceneRoot = viewGroup;
                // Both registrations are needed so that whichever event comes first, pre-draw or
                // detach, can clean up the other.
                viewGroup.addOnAttachStateChangeListener(sceneRootListener);
                viewGroup.getViewTreeObserver().addOnPreDrawListener(sceneRootListener);
            }
        }
    }

    /**
     * Returns this thread's map, creating and storing a fresh one when none exists yet or the weak
     * reference was cleared. In that case earlier entries are gone and callers see an empty map.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition2>> getRunningTransitions() {
        ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>> threadLocal = runningTransitions;
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>> weakReference = threadLocal.get();
        ArrayMap<ViewGroup, ArrayList<Transition2>> arrayMap = weakReference != null ? weakReference.get() : null;
        if (arrayMap == null) {
            ArrayMap<ViewGroup, ArrayList<Transition2>> newMap = new ArrayMap<>();
            threadLocal.set(new WeakReference<>(newMap));
            return newMap;
        }
        return arrayMap;
    }
}
