/*
 * Manages several named back stacks of screen entries for one activity, turning stack edits into
 * attached views, lifecycle events and animated view swaps. Navigation requests go through
 * executeOperation, which lets a route edit the current stack and then calls applyStack to
 * reconcile the containers' children with the new stack. StackLifecycleObserver ties the
 * controller to a host activity: on create it restores stacks and shared view model stores from
 * saved state, it forwards start, stop, resume and pause to entries, and on destroy it clears the
 * host and containers. host, container and constraintContainer must be set before views are built,
 * because attachEntryView and rebuildViews throw through checkNotNull otherwise. Listeners are
 * told when stack contents or the active stack key change.
 */
package de.talvovio.libs.navigation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistry
import de.talvovio.ja.R
import de.talvovio.libs.navigation.internal.ResultDelivery
import obfuscated.BackStackEntry
import obfuscated.BackStackShared
import obfuscated.ChangeTransition
import obfuscated.DurationTransition
import androidx.activity.ComponentActivity
import obfuscated.InitialStackOperation
import obfuscated.LifecycleOwnerBinder
import obfuscated.NavOptions
import obfuscated.NavigateToPath
import obfuscated.NavigationListener
import obfuscated.NavigationRegistry
import obfuscated.NavigationRoute
import obfuscated.NavigatorListener
import obfuscated.RegistryLifecycleOwner
import obfuscated.SavedBackStack
import obfuscated.SavedBackStackEntry
import obfuscated.SavedViewModelStore
import obfuscated.ScreenArguments
import obfuscated.TransitionPair
import obfuscated.TransitionSetHolder
import obfuscated.TransitionUtil
import obfuscated.ViewModelStores
import obfuscated.ViewRunnable
import obfuscated.ViewSwapAction
import obfuscated.VisibilityListener
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Stacks live in backStacks keyed by name, and currentStackKey picks the one the current-stack
 * accessors read and write. navigationRegistry resolves entry names to NavTarget, and
 * getDestination throws for an unknown name.
 */
class NavController(val navigationRegistry: NavigationRegistry) {

    /**
     * Key passed to consumeRestoredStateForKey when the observer restores stacks on ON_CREATE.
     */
    val savedStateKey: String = "default"

    /**
     * Activity that owns the views. It is set to null when ON_DESTROY arrives for the same host;
     * after that updateEntryState returns early, applyStack skips reconciling and rebuildViews
     * throws.
     */
    var host: ComponentActivity? = null
    /**
     * Outer frame. rebuildViews puts constraintContainer at index 0, and overlay entry views are
     * added directly to this frame above it.
     */
    var container: FrameLayout? = null
    /**
     * Holds non-overlay entry views, which attachEntryView adds as GONE until they are shown.
     */
    var constraintContainer: ConstraintLayout? = null
    var stackObserver: StackLifecycleObserver? = null

    /**
     * Default forward transitions. Enter and exit are each a DurationTransition set to 200 ms in
     * init. navigate, navigateUp and the default of navigateToPath wrap this pair in NavOptions.
     */
    val transitionPair: TransitionPair
    /**
     * Built from transitionPair.duplicate(), using the duplicate's exit as enter and its enter as
     * exit.
     */
    val reverseTransitionPair: TransitionPair
    /**
     * Created on first use. Its runningTransition is ended by applyStack before a new non-overlay
     * swap starts.
     */
    private val transitionUtil by lazy { TransitionUtil() }
    val stackChangeListeners: ArrayList<NavigationListener> = ArrayList()
    val backStackListeners: ArrayList<NavigatorListener> = ArrayList()

    /**
     * Shared view model stores by name. Each BackStackShared is linked to the entries that list
     * its name in their keys, and saveState and ON_CREATE persist and rebuild them.
     */
    val sharedViewModelStores = ViewModelStores()

    /**
     * Set while applyStack runs. A nested applyStack call made during that time is queued in
     * pendingOperations instead of running at once.
     */
    var isTransitioning = false

    /**
     * Deferred applyStack calls. They run in FIFO order once the running applyStack finishes.
     */
    val pendingOperations = ConcurrentLinkedQueue<Runnable>()

    /**
     * Returns an empty list when no stack is stored under currentStackKey yet.
     */
    fun getCurrentStack(): List<ScreenArguments> {
        return backStacks[currentStackKey] ?: emptyList()
    }

    /**
     * The JvmName annotations give the accessors distinct JVM names. Otherwise they would clash
     * with the explicit getCurrentStack and setCurrentStack functions, which have the same
     * signatures.
     */
    var currentStack: List<ScreenArguments>
        @JvmName("currentStackValue") get() = getCurrentStack()
        @JvmName("currentStackAssign") set(value) = setCurrentStack(value)

    /**
     * After a restore this is the last element of stackKeys.
     */
    var currentStackKey: String = "default_stack"
    var stackKeys: MutableList<String> = arrayListOf("default_stack")
    /**
     * Replaced as a whole on restore. ON_CREATE restores only while this map is empty, so stacks
     * already in memory are kept.
     */
    var backStacks: MutableMap<String, List<ScreenArguments>> = mutableMapOf()

    init {
        val enterTransition = DurationTransition()
        val exitTransition = DurationTransition()

        transitionPair = TransitionPair(enterTransition, exitTransition)

        // The durations are set before reverseTransitionPair is derived below, so the duplicate is
        // taken from a pair that already has 200 ms set.
        enterTransition.duration = 200L
        exitTransition.duration = 200L

        reverseTransitionPair = transitionPair.duplicate().let {
            TransitionPair(it.exit, it.enter)
        }
    }

    /**
     * Attaches an entry to the host and moves its entry lifecycle forward. Any entry lifecycle not
     * DESTROYED reaches at least STARTED, and reaches RESUMED only when the host is RESUMED.
     */
    fun updateEntryState(screen: ScreenArguments) {
        val host = host ?: return

        // States are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so this test
        // passes for every state except DESTROYED.
        if (screen.registryOwner.lifecycleRegistry.currentState >= Lifecycle.State.INITIALIZED) {
            screen.isAttached = true
            LifecycleOwnerBinder.bind(
                host,
                screen.registryOwner
            )
        }

        val currentEntryState = screen.entry.lifecycleRegistry.currentState
        val hostState = this.host?.lifecycle?.currentState ?: Lifecycle.State.STARTED

        val requiredMaxState = Lifecycle.State.RESUMED

        // A DESTROYED entry is left untouched. Example: an entry at CREATED with a RESUMED host
        // gets ON_START then ON_RESUME; with a STARTED host it gets only ON_START.
        if (currentEntryState >= Lifecycle.State.INITIALIZED) {
            if (currentEntryState < Lifecycle.State.STARTED) {
                screen.entry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            // Compares the state read before the ON_START above, so a CREATED entry still
            // qualifies for ON_RESUME in the same call.
            if (hostState >= requiredMaxState && currentEntryState < Lifecycle.State.RESUMED) {
                screen.entry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
        }
    }

    /**
     * Builds a new entry with a fresh random UUID as its id. The given savedState, or a new
     * Bundle, becomes the entry's arguments, and both bundles get navClassLoader so parcelables in
     * them can be read. keys start empty and the result slot starts null.
     */
    fun createBackStackEntry(
        savedState: Bundle?,
        destinationEntry: NavTarget,
        resultDelivery: ResultDelivery<*, *>? = null
    ): ScreenArguments {
        return ScreenArguments(
            destinationEntry.name,
            destinationEntry,
            (savedState ?: Bundle()).apply { classLoader = navClassLoader },
            mutableSetOf<String>(),
            resultDelivery,
            null,
            UUID.randomUUID().toString(),
            Bundle().apply { classLoader = navClassLoader }
        )
    }

    /**
     * Returns the entry's view, creating it on first use. A new RegistryLifecycleOwner is moved to
     * CREATED, the screen is obtained once and cached on the entry, and onCreateView's result is
     * cached in entry.view. The tag lets applyStack map child views back to their entries.
     */
    fun attachEntryView(
        entry: ScreenArguments,
        lifecycleOwner: ComponentActivity,
        prepend: Boolean
    ): View {

        val container = checkNotNull(this.container)
        val constraintContainer = checkNotNull(this.constraintContainer)

        // A cached view is reused with its existing registryOwner. Only a fresh inflate gets a new
        // owner.
        val view = entry.view ?: run {
            val fragmentOwner = RegistryLifecycleOwner()
            entry.registryOwner = fragmentOwner

            fragmentOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

            val fragment = entry.screen ?: entry.target.screen(entry.arguments).also { entry.screen = it }

            val inflatedView = fragment.onCreateView(lifecycleOwner, entry.registryOwner, entry)
            entry.view = inflatedView
            inflatedView
        }

        view.setTag(R.id.tag_back_stack_entry, entry)

        // Overlay targets sit directly in the frame above the constraint container.
        if (getDestination(entry.name).displayOptions.isOverlay) {
            // An overlay view already in the frame is not added again, since addView throws for a
            // child that already has a parent.
            if (container.indexOfChild(view) == -1) {
                // -1 is MATCH_PARENT for both width and height.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                if (prepend) {
                    // Index 1 places a prepended overlay just above constraintContainer, which
                    // sits at index 0. When rebuildViews walks top-down, the top overlay goes in
                    // first and lower ones are inserted beneath it, which keeps the stack order.
                    container.addView(view, 1)
                } else {
                    container.addView(view)
                }
            }
        } else {

            if (prepend) {
                // Index 0 puts the view beneath the existing children in drawing order.
                constraintContainer.addView(view, 0)
            } else {
                constraintContainer.addView(view)
            }

            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                this.constrainedWidth = true
                this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }.let {
                view.layoutParams = it
            }

            // Starts hidden. rebuildViews makes one such view VISIBLE, and applyStack transitions
            // it in or sets it visible.
            view.visibility = View.GONE
        }

        return view
    }

    /**
     * Uses the host activity's class loader while attached, otherwise this class's loader. It is
     * applied to bundles before parcelables are read from them.
     */
    val navClassLoader: ClassLoader
        get() = host?.classLoader ?: NavController::class.java.classLoader!!

    /**
     * Implements both the lifecycle observer and the saved-state provider for one host.
     * shouldRebuild decides whether ON_CREATE rebuilds views when stacks already exist in memory.
     */
    inner class StackLifecycleObserver(
        val host: ComponentActivity,
        val shouldRebuild: Boolean
    ) : LifecycleEventObserver, SavedStateRegistry.SavedStateProvider {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // consumeRestoredStateForKey hands back the bundle only once. It returns null
                    // on later calls or when nothing was saved.
                    val savedState = host.savedStateRegistry.consumeRestoredStateForKey(savedStateKey)

                    if (backStacks.isEmpty()) {
                        if (savedState != null) {
                            val loader = navClassLoader
                            val newBackStack = LinkedHashMap<String, List<ScreenArguments>>()

                            // If the "backstack" parcelable is missing or of another type, restore
                            // ends here, leaving backStacks empty and no views built.
                            val savedStacks =
                                savedState.getParcelable<Parcelable>("backstack") as? SavedBackStack ?: return

                            // map is used only for its side effects on newBackStack. LinkedHashMap
                            // keeps the saved order of the stacks.
                            savedStacks.stacks.map { (key, entryList) ->
                                val entries = ArrayList<ScreenArguments>()
                                for (entry in entryList) {
                                    val destination = getDestination(entry.name)
                                    // Sets the class loader on the saved entry state bundle before
                                    // it becomes the new entry's state, so its contents can be
                                    // read later.
                                    entry.entry.classLoader = loader

                                    entries.add(
                                        ScreenArguments(
                                            entry.name,
                                            destination,
                                            entry.arguments,
                                            entry.keys.toMutableSet(),
                                            entry.resultDelivery,
                                            entry.parcelable,
                                            entry.entryId,
                                            entry.entry
                                        ).apply {
                                            // Copying isAttached makes dispatchLifecycleEvent and
                                            // the ON_RESUME/ON_PAUSE branch treat restored entries
                                            // as they were before the save.
                                            this.isAttached = entry.isAttached
                                        }
                                    )
                                }
                                newBackStack[key] = entries
                            }

                            savedState.classLoader = loader

                            val holders = sharedViewModelStores.stores

                            // Existing holders are dropped so each store is rebuilt once from its
                            // saved state.
                            holders.clear()

                            // The !! here and the checkNotNull below make restore throw if the
                            // array is absent or if an entry lists a store name that was not
                            // saved.
                            val savedSharedViewModelStores = savedState.getParcelableArray("SharedViewModelStores")!!
                                .map { it as SavedViewModelStore }
                                .associateBy { it.name }

                            // The first entry that lists a key creates the holder from the saved
                            // store state, and later entries with that key are added to it.
                            // Example: if A and B both list "x", one holder is built with A and
                            // then B is added.
                            for (it in newBackStack.values.flatten()) {
                                for (key in it.keys) {
                                    val holder = holders[key]
                                    if (holder == null) {
                                        val savedStore = checkNotNull(savedSharedViewModelStores[key])
                                        val storeState = savedStore.state
                                        storeState.classLoader = savedState.classLoader
                                        holders[key] = BackStackShared(
                                            storeState,
                                            it,
                                            sharedViewModelStores,
                                            key
                                        )
                                        continue
                                    }
                                    holder.addEntry(it)
                                }
                            }

                            backStacks = newBackStack

                            // If the key list is missing, it falls back to a single
                            // "default_stack", and that last element becomes current.
                            val currentStack = savedState.getStringArrayList("key stack key")?.toMutableList()
                                ?: arrayListOf("default_stack")

                            stackKeys = currentStack

                            currentStackKey = currentStack.last()

                            // Rebuilds immediately, so host, container and constraintContainer
                            // must already be set at ON_CREATE or rebuildViews throws.
                            rebuildViews()
                        }
                    } else {
                        if (shouldRebuild) {
                            rebuildViews()
                        }
                    }
                }

                Lifecycle.Event.ON_START -> {
                    // ON_START and ON_STOP reach only attached view owners, and only when the
                    // event moves their state. See dispatchLifecycleEvent.
                    dispatchLifecycleEvent(event)
                }

                // Resume and pause go to the entry lifecycle of every current-stack entry, and to
                // the view owner only when the entry is attached. Entries already at the event's
                // target state, or DESTROYED, are skipped. Example: ON_PAUSE targets STARTED, so
                // an entry already STARTED is skipped.
                Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE -> {
                    getCurrentStack().forEach {
                        val state = it.entry.lifecycleRegistry.currentState
                        if (state != Lifecycle.State.DESTROYED && state != event.targetState) {
                            it.entry.handleLifecycleEvent(event)

                            if (it.isAttached) {
                                it.registryOwner.handleLifecycleEvent(event)
                            }
                        }
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    dispatchLifecycleEvent(event)
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Only the host this observer was built for tears down. If the controller has
                    // since been given another host, the old activity's destroy leaves the new one
                    // untouched.
                    if (this@NavController.host == host) {

                        dispatchLifecycleEvent(event)

                        this@NavController.host = null

                        (this@NavController.container?.parent as ViewGroup?)?.removeView(
                            this@NavController.container
                        )

                        this@NavController.container = null

                        this@NavController.constraintContainer = null

                    }
                }

                else -> {}
            }
        }

        /**
         * Writes three keys that ON_CREATE reads back. They are every stack's entries with each
         * entry's own state from performSave, the stack key order, and each shared store's saved
         * state.
         */
        override fun saveState(): Bundle {
            return Bundle().apply {
                val backStacks: HashMap<String, List<SavedBackStackEntry>> = HashMap()

                this@NavController.backStacks.forEach { (key, list) ->
                    backStacks[key] = list.map { entry ->
                        val entryState = Bundle().apply {
                            // performSave writes the entry's registered saved state into this
                            // fresh bundle.
                            entry.entry.savedStateController.performSave(this)
                        }
                        SavedBackStackEntry(
                            entry.name,
                            entry.entryId,
                            entry.arguments,
                            entryState,
                            entry.isAttached,
                            entry.keys.toList(),
                            entry.resultDelivery,
                            entry.parcelable
                        )
                    }
                }

                putParcelable("backstack", SavedBackStack(backStacks))

                putStringArrayList("key stack key", ArrayList(stackKeys))

                val savedStores = sharedViewModelStores.stores.values.map { store ->
                    val storeState = Bundle().apply {
                        store.owner.savedStateController.performSave(this)
                    }
                    SavedViewModelStore(storeState, store.name)
                }

                putParcelableArray("SharedViewModelStores", savedStores.toTypedArray())
            }
        }
    }

    /**
     * Forwards the event to the view owners of current-stack entries only when they are attached,
     * not DESTROYED, and the event actually moves their state. Upward events need the state below
     * the event's target, and downward events need it above. Example: ON_STOP targets CREATED, so
     * it reaches an owner at STARTED or RESUMED but not one at CREATED.
     */
    fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        getCurrentStack().forEach {
            val owner = it.registryOwner
            val state = owner.lifecycleRegistry.currentState
            if (
                it.isAttached &&
                state != Lifecycle.State.DESTROYED &&
                (
                        ((listOf(
                            Lifecycle.Event.ON_CREATE,
                            Lifecycle.Event.ON_START,
                            Lifecycle.Event.ON_RESUME
                        ).contains(event) &&
                                state < event.targetState)) ||
                                (listOf(
                                    Lifecycle.Event.ON_PAUSE,
                                    Lifecycle.Event.ON_STOP,
                                    Lifecycle.Event.ON_DESTROY
                                ).contains(event) &&
                                        state > event.targetState)
                        )
            ) {

                owner.handleLifecycleEvent(event)
            }
        }
    }

    /**
     * Clears both containers and re-adds views for the current stack from the top down. Overlays
     * above the first non-overlay entry are attached and moved forward, that entry is made
     * visible, and entries beneath it get no view. Listeners and stack-key listeners are notified
     * afterwards.
     */
    fun rebuildViews() {
        checkNotNull(this.host)

        val container = checkNotNull(this.container)

        val constraintContainer = checkNotNull(this.constraintContainer)

        container.removeAllViews()
        constraintContainer.removeAllViews()
        // constraintContainer goes back in at index 0, so overlays added at index 1 and above draw
        // over it.
        container.addView(constraintContainer)

        val host = this.host
        if (host != null) {
            val currentEntries = getCurrentStack()

            // Walk from the top entry down until the first non-overlay entry has been shown.
            for (entry in currentEntries.reversed()) {

                val destination = getDestination(entry.name)

                val view = attachEntryView(entry, host, true)

                if (destination.displayOptions.isOverlay) {
                    updateEntryState(entry)
                    continue
                }

                (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }

                view.visibility = View.VISIBLE

                updateEntryState(entry)

                break
            }

            // Passes the current stack as the old stack, so listeners receive the same list as
            // both old and new.
            notifyStackChanged(currentEntries)
        }
        notifyNavigators()
    }

    fun getDestination(name: String): NavTarget {
        return navigationRegistry.find(name) ?: error("Could not find navigation target for name $name")
    }

    /**
     * Returns the named shared store. It is created with an empty bundle for the first requester,
     * and later requesters are added to it. Throws unless owner is the entry lifecycle of an entry
     * in one of the stacks.
     */
    fun getSharedViewModelStore(name: String, owner: BackStackEntry): BackStackShared {
        val stack = backStacks.values.flatten()
        val entry = stack.find { it.entry == owner }
            ?: error("Could not find a back stack entry for the given owner on the stack!")

        val store = sharedViewModelStores.stores

        var holder = store[name]

        if (holder == null) {
            holder = BackStackShared(Bundle(), entry, sharedViewModelStores, name)
            store[name] = holder
        } else {
            holder.addEntry(entry)
        }

        return holder
    }

    fun setCurrentStack(stack: List<ScreenArguments>) {
        backStacks[currentStackKey] = stack
    }

    /**
     * Reconciles views with the current stack after an edit and runs the swap transition. oldStack
     * is the stack before the edit and is used only to decide whether listeners are notified.
     */
    fun applyStack(
        options: NavOptions?,
        oldStack: List<ScreenArguments>
    ) {

        if (isTransitioning) {
            // The deferred call keeps its own options and oldStack but reads the current stack
            // only when it runs.
            pendingOperations.add(Runnable {
                this@NavController.applyStack(options, oldStack)
            })
            return
        }
        isTransitioning = true

        val currentStack = getCurrentStack()

        val lifecycleOwner = host
        val topEntry = currentStack.lastOrNull()

        if (topEntry != null && lifecycleOwner != null) {

            // Examines only the frame's children other than constraintContainer, each of which
            // must carry the entry tag. Views whose entry left the stack are destroyed and
            // removed; views whose entry stays but is no longer on top are stopped and marked
            // detached.
            container?.children.orEmpty()
                .minus(constraintContainer)
                .filterNotNull()
                .toList()
                .forEach {
                    val arguments = it.getTag(R.id.tag_back_stack_entry) as ScreenArguments

                    val owner = arguments.registryOwner

                    if (!getCurrentStack().contains(arguments)) {
                        owner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        container?.removeView(it)
                    } else {
                        if (arguments != getCurrentStack().lastOrNull()) {
                            if (owner.lifecycleRegistry.currentState >= Lifecycle.State.STARTED) {
                                owner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                            }
                            arguments.isAttached = false
                        }
                    }

                }

            val destination = getDestination(topEntry.name)

            // When the top is not an overlay, any running transition is ended first so its final
            // state is applied before views are swapped.
            if (!destination.displayOptions.isOverlay) {
                val transitionUtility = transitionUtil
                val constraintContainer = constraintContainer
                if (constraintContainer != null) {
                    transitionUtility.runningTransition?.transitionSet?.end(constraintContainer)
                    transitionUtility.runningTransition = null
                }
            }

            // The last visible non-overlay view is the one that transitions out.
            val oldConstraintChild =
                constraintContainer?.children.orEmpty().lastOrNull { it.visibility == View.VISIBLE }

            // Looks for the top entry's existing view in the frame for overlays, or in
            // constraintContainer otherwise. If none is found, the view is created and appended.
            val newContainer = (if (destination.displayOptions.isOverlay) container else constraintContainer)
                ?.children
                ?.firstOrNull { it.getTag(R.id.tag_back_stack_entry) == topEntry }
                ?: attachEntryView(topEntry, lifecycleOwner, false)

            // A transition runs only for a non-overlay top whose view differs from the one shown.
            // Otherwise the top view is simply made visible.
            if (!destination.displayOptions.isOverlay && oldConstraintChild != null && oldConstraintChild != newContainer) {

                val layoutParams = newContainer.layoutParams as ConstraintLayout.LayoutParams
                val transitionUtility = transitionUtil
                val constraintContainer = constraintContainer

                // Raises the incoming view so it draws over the outgoing one during the
                // transition.
                newContainer.elevation = 20.0f
                oldConstraintChild.elevation = 0.0f

                (oldConstraintChild.getTag(R.id.tag_back_stack_entry) as ScreenArguments?)?.let {
                    it.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    it.isAttached = false
                }

                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Anchors the incoming view's end to the parent and clears any endToStart
                // anchoring.
                layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET

                val pendingTransition = TransitionSetHolder()

                // An incoming view that is already visible gets a ChangeTransition plus the old
                // view's exit. A hidden one gets the options' enter transition with a
                // VisibilityListener, is attached and bound, and ends with a ViewSwapAction on
                // both views.
                if (newContainer.visibility == View.VISIBLE) {
                    val enterTransition = ChangeTransition()
                    enterTransition.addTarget(newContainer)
                    pendingTransition.transitionSet.addTransition(enterTransition)

                    TransitionUtil.exitTransition(oldConstraintChild, pendingTransition, options)?.let {
                        pendingTransition.transitionSet.addTransition(it)
                    }

                    pendingTransition.onEnd = ViewRunnable(5, oldConstraintChild)
                    transitionUtility.start(constraintContainer, pendingTransition, options)
                } else {
                    TransitionUtil.exitTransition(oldConstraintChild, pendingTransition, options)?.let {
                        pendingTransition.transitionSet.addTransition(it)
                    }

                    // The enter transition comes from options.transitions.duplicate(). No enter
                    // transition is added when options, its transitions or its enter is null.
                    val transitions = options?.transitions?.duplicate()
                    val enterTransition = transitions?.enter
                    if (transitions != null && enterTransition != null) {
                        enterTransition.addTarget(newContainer)
                        pendingTransition.transitionSet.addListener(VisibilityListener(newContainer, transitions))
                        pendingTransition.transitionSet.addTransition(enterTransition)
                    }

                    (oldConstraintChild.getTag(R.id.tag_back_stack_entry) as ScreenArguments?)?.let {
                        it.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        it.isAttached = false
                    }

                    (newContainer.getTag(R.id.tag_back_stack_entry) as ScreenArguments?)?.let {
                        it.isAttached = true
                        // Binds the incoming entry's owner to the lifecycle owner found in its
                        // view tree before the transition starts.
                        LifecycleOwnerBinder.bind(newContainer.findViewTreeLifecycleOwner(), it.registryOwner)
                    }

                    pendingTransition.onEnd = ViewSwapAction(oldConstraintChild, 6, newContainer)
                    transitionUtility.start(constraintContainer, pendingTransition, options)
                }

                // Reassigning the params applies the anchoring changes above, because
                // setLayoutParams requests a new layout.
                newContainer.layoutParams = layoutParams

            } else {
                newContainer.visibility = View.VISIBLE
            }

            // Moves the top entry toward STARTED or RESUMED as described in updateEntryState.
            updateEntryState(topEntry)

            // Listeners are told only when the stack really differs from oldStack.
            if (getCurrentStack() != oldStack) {
                notifyStackChanged(oldStack)
            }
        }

        // The flag is cleared before draining, so queued calls run now instead of being queued
        // again. Any calls they queue are drained by this loop or by their own runs.
        isTransitioning = false

        while (pendingOperations.isNotEmpty()) {
            pendingOperations.poll()?.run { this.run() }
        }

    }

    /**
     * Navigates using the default forward transitions.
     */
    fun navigate(route: NavigationRoute) {
        this.executeOperation(
            route,
            NavOptions(transitionPair)
        )
    }

    /**
     * JvmOverloads gives Java callers overloads for the default arguments. Passing null options
     * lets the route supply them through toRoute.
     */
    @JvmOverloads
    fun navigateToPath(
        path: String,
        args: Bundle? = null,
        options: NavOptions? = NavOptions(transitionPair)
    ) {
        this.executeOperation(
            NavigateToPath(args, path),
            options
        )
    }

    fun navigateUp(): Boolean {
        return navigateUpInternal(NavOptions(transitionPair))
    }

    /**
     * Runs its steps in a fixed order. It applies the route, refills an emptied stack, calls
     * onNavigate on a new top screen, delivers results from removed entries, and finally calls
     * applyStack.
     */
    fun executeOperation(
        stackOperation: NavigationRoute,
        options: NavOptions?
    ) {
        val oldStack = getCurrentStack()

        // Null options are replaced by the route's toRoute result. This is computed before
        // navigate, so the route is asked while the stack is unchanged.
        val finalOptions = options ?: stackOperation.toRoute(this@NavController)
        stackOperation.navigate(this@NavController)

        // A stack left empty by the route is refilled by InitialStackOperation before the top
        // entry is read.
        if (getCurrentStack().isEmpty()) {
            InitialStackOperation().navigate(this@NavController)
        }

        val originalTopEntry = oldStack.lastOrNull()

        val newTopEntry = getCurrentStack().lastOrNull()

        // onNavigate runs only when the top entry changed. The screen is created and cached if
        // needed, and the call is skipped when there is no host.
        if (newTopEntry != null && newTopEntry != originalTopEntry) {
            (newTopEntry.screen ?: newTopEntry.target.screen(newTopEntry.arguments).also { newTopEntry.screen = it }).let { screen ->
                host?.let {
                    screen.onNavigate(it, newTopEntry, this@NavController)
                }
            }
        }

        // Entries that left the stack hand their pending results back.
        for (item in oldStack.reversed()) {
            // Results are delivered top-first, and only for removed entries that have both a
            // resultDelivery and a stored result.
            if (item !in getCurrentStack()) {
                val resultDelivery = item.resultDelivery
                val holder = item.parcelable

                if (resultDelivery != null && holder != null) {
                    resultDelivery.deliverResult(holder, this)
                }
            }
        }

        applyStack(
            finalOptions,
            oldStack
        )
    }

    fun navigateUpInternal(options: NavOptions?): Boolean {
        // toList snapshots every stack, so later edits to the live lists cannot affect the
        // comparison below.
        val originalBackStacks = backStacks.mapValues { it.value.toList() }

        // ".." navigates to the parent of the current entry
        executeOperation(
            NavigateToPath(null, ".."),
            options
        )

        // Returns false when ".." left every stack equal to the snapshot, and true when any stack
        // changed.
        return backStacks != originalBackStacks

    }

    /**
     * Tells each NavigatorListener the active stack key. rebuildViews calls this after it
     * rebuilds.
     */
    fun notifyNavigators() {
        backStackListeners.forEach {
            it.onStackKeyChanged(currentStackKey)
        }
    }

    /**
     * Passes the given old stack, the current stack and the live backStacks map to each listener
     * in registration order.
     */
    fun notifyStackChanged(oldStack: List<ScreenArguments>) {
        stackChangeListeners.forEach {
            it.onStackChanged(
                oldStack,
                getCurrentStack(),
                backStacks
            )
        }
    }
}
