/*
 * Connects a Saripaar Validator to the annotated fields of a target object, so that edits to
 * validated views or LiveData start validation, and shows or hides error messages through error
 * handlers that are created for each view. Construction registers custom annotations and adapters.
 * It then scans the target's declared fields to bind watchers and record each field's validation
 * groups, and it unbinds every watcher when the lifecycle owner is destroyed. Results reach
 * MyValidationListener, which either replaces the whole error state or only clears stale errors in
 * the modified field's groups. It also enables or disables the views marked EnableIfAllValid.
 * Error state is kept in validationErrors, keyed by the watched source object.
 */
package de.talvovio.meincongstar.shared.ui.validation

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.mobsandgeeks.saripaar.ValidationContext
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.ViewResolver
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView
import com.mobsandgeeks.saripaar.annotation.ValidateUsing
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.ViewUtility
import java.lang.reflect.Field
import kotlin.reflect.full.isSubclassOf
import timber.log.Timber

@UiThread
class ValidationController(target: Any, val lifecycleOwner: LifecycleOwner, val context: Context) {
    private val validator: Validator
    /**
     * Derived from activeWatchers, so it becomes empty once unbindAll clears the watchers;
     * getSourcesInSameGroup scans it for group members.
     */
    private val activeSources: Set<Any> get() = activeWatchers.keys
    /**
     * Looked up by exact class while walking up the superclass chain, so the nearest registered
     * ancestor wins. An EditText matches the EditText entry before TextView. Each handler class
     * needs a public constructor taking (ValidationController, registered view type).
     */
    internal val errorHandlerTypes: Map<Class<*>, Class<out ValidationErrorHandler<*>>> = mapOf(
        EditText::class.java to EditTextErrorHandler::class.java,
        AppCompatCheckBox::class.java to CheckBoxErrorHandler::class.java,
        SwitchCompat::class.java to SwitchCompatErrorHandler::class.java,
        TextView::class.java to TextViewErrorHandler::class.java,
        RadioGroup::class.java to RadioGroupErrorHandler::class.java
    )

    /**
     * Non-null only while viewStateChanged runs validate; it marks a validation started by a
     * change to a single field.
     */
    internal var modifiedField: Any? = null
    internal var validateOnEachModification = false
    internal val activeWatchers = mutableMapOf<Any, Watcher>()
    /**
     * Handlers are created lazily in getErrorHandler and cached per view, so each view gets one
     * handler.
     */
    private val viewErrorHandlers = mutableMapOf<View, ValidationErrorHandler<*>>()

    /**
     * Maps each watched source (a view or LiveData) to the first failed rule of its last
     * validation.
     */
    internal val validationErrors = mutableMapOf<Any, OccurredError>()
    private val validationListeners = mutableMapOf<Any, ValidationListener>()
    /**
     * Views annotated EnableIfAllValid: they are disabled after any failed validation and enabled
     * after a full success.
     */
    internal val autoEnabledViews = mutableListOf<View>()

    private var autoFocusOnFirstError = true
    /**
     * When true, null or empty rule messages become a single space in normalizeMessage; otherwise
     * they stay empty.
     */
    private var showEmptyMessages = true

    /**
     * Uses the activity as validation target, lifecycle owner and context at once.
     */
    constructor(activity: FragmentActivity) : this(activity, activity, activity)

    init {
        // Custom annotations are registered before the Validator is built and before any field is
        // scanned.
        registerAnnotations()
        validator = Validator(target, context)
        validator.registerAdapter(BindableField::class.java, BindableFieldToStringAdapter())
        // Two adapters for the same field type let rules that expect either a String or a Boolean
        // read a BindableField.
        validator.registerAdapter(BindableField::class.java, BindableFieldToBooleanAdapter())

        validator.setValidationListener(MyValidationListener())

        // declaredFields covers only the target's own class, so fields inherited from superclasses
        // are not watched.
        target.javaClass.declaredFields.forEach {
            try {
                it.isAccessible = true
                // A field with a validation annotation is only watched, even if it also carries
                // EnableIfAllValid.
                if (isValidatedField(it)) {
                    watchField(target, it)
                } else if (isEnableIfAllValid(it)) {
                    autoEnabledViews.add(it.get(target) as View)
                }
            } catch (e: Exception) {
                Timber.e(e, "Cannot add field for validation : %s#%s", target.javaClass, it.name)
            }
        }

        // unbindAll first installs a no-op listener, so validation results arriving after destroy
        // no longer touch views or state.
        lifecycleOwner.lifecycle.addObserver(OnDestroy {
            unbindAll()
        })
    }

    /**
     * Starts at the parent, so the view itself is never returned. Returns the nearest ancestor
     * whose class is the type or a subclass of it, or null at the root.
     */
    fun <T : Any> getAncestorOfType(type: Class<T>, view: View): T? {
        var tempView = view.parent
        while (tempView != null && tempView::class.isSubclassOf(type.kotlin).not()) {
            tempView = tempView.parent
        }
        return tempView as? T
    }

    fun getValidationError(view: Any) = validationErrors[view]
    fun hasValidationErrors() = validationErrors.isNotEmpty()

    private fun watchField(target: Any, it: Field) {
        val field = it.get(target)
        // A null field gets no watcher and no groups. Watchers are keyed by the field's value, not
        // by the Field.
        if (field != null) {
            val watcher = createWatcher(it, field)
            watcher.bind()
            activeWatchers[field] = watcher
            addFieldToValidationGroups(it, field)
        }
    }

    /**
     * Checks the declared field type, not the runtime value, and the first matching branch wins.
     * Other types throw IllegalStateException, which init catches and logs.
     */
    private fun createWatcher(it: Field, field: Any): Watcher = when {
        it.type.kotlin.isSubclassOf(EditText::class) -> EditTextWatcher(this@ValidationController, field as EditText)
        it.type.kotlin.isSubclassOf(AppCompatCheckBox::class) -> CheckBoxWatcher(this@ValidationController, field as AppCompatCheckBox)
        it.type.kotlin.isSubclassOf(SwitchCompat::class) -> SwitchCompatWatcher(this@ValidationController, field as SwitchCompat)
        it.type.kotlin.isSubclassOf(MutableLiveData::class) -> MutableLiveDataWatcher(this@ValidationController, field as MutableLiveData<*>)
        else -> error("Unkown observable type for field ${it.name}")
    }

    fun removeAllValidationErrors() {
        // Each handler stops displaying its error before the map is cleared. Unlike
        // stopDisplayingErrors, listeners are not told of success.
        validationErrors.keys.forEach { getErrorHandler(it)?.stopDisplayingError(validationErrors[it]) }
        validationErrors.clear()
    }

    /**
     * Replaces the error state as a whole. With previous errors {B, C} and new errors [A, B], A
     * and B are displayed, C is hidden with a success callback, and the map becomes {A, B}.
     */
    internal fun addAllValidationErrors(errors: List<ValidationError>) {
        val previousFields = HashSet(validationErrors.keys)
        val currentFields = HashMap<Any, OccurredError>()
        var firstViewToGetFocus: View? = null

        errors.forEach { validationError ->
            val source = validationError.source
            val error = validationError.toOccurredError()
            currentFields[source] = error
            val errorHandler = getErrorHandler(source)
            errorHandler?.let {
                it.displayError(error)
                // Only the view of the first error in the list is focused, and only when that
                // source has a handler.
                if (validationError == errors[0] && autoFocusOnFirstError) {
                    firstViewToGetFocus = it.getViewToFocus(error)
                }
            }

            val listener = validationListeners[source]
            listener?.validationFailed(validationError.failedRules)
        }

        (previousFields subtract currentFields.keys).let { fieldsToRemove ->
            stopDisplayingErrors(fieldsToRemove)
        }
        // stopDisplayingErrors ran before this clear because it reads the old error for each
        // source from validationErrors.
        validationErrors.clear()
        validationErrors.putAll(currentFields)
        firstViewToGetFocus?.let { focusOnView(it) }
    }

    /**
     * Never displays or adds errors; it only drops stored errors in the modified field's groups
     * that now pass or carry a different message. Example: A changed and shares a group with B,
     * stored {A:"y", B:"z"}, new {B:"x"}. A is removed because it passes, B because its message
     * changed, and "x" stays hidden until a full validation.
     */
    internal fun removeValidationErrorsFromModifiedField(errors: List<ValidationError>) {
        val fieldsToRemove = HashSet<Any>()
        val currentFields = HashMap<Any, OccurredError>()

        errors.forEach { validationError ->
            val source = validationError.source
            val error = validationError.toOccurredError()
            currentFields[source] = error
        }

        modifiedField?.let { modifiedField ->
            val modifiedFieldGroup = getSourcesInSameGroup(modifiedField)

            modifiedFieldGroup.forEach { fieldOfModifierGroup ->
                val currentState = currentFields[fieldOfModifierGroup]
                if (currentState == null) {
                    fieldsToRemove.add(fieldOfModifierGroup)
                } else {
                    validationErrors[fieldOfModifierGroup]?.let { existingError ->
                        if (currentState.message != existingError.message) {
                            fieldsToRemove.add(fieldOfModifierGroup)
                        }
                    }
                }
            }
        }
        // Must run before the removals below, because it looks up the stored error for each
        // source.
        stopDisplayingErrors(fieldsToRemove)
        fieldsToRemove.forEach {
            validationErrors.remove(it)
        }
    }

    /**
     * Returns the source plus every watched source that shares at least one validation group with
     * it. The source is included even when it belongs to no group.
     */
    private fun getSourcesInSameGroup(source: Any): Set<Any> {
        val validationGroups = getValidationContext().getValidationGroupsContaining(source)
        return setOf(source).union(activeSources.mapNotNull {
            val validationGroups2 = getValidationContext().getValidationGroupsContaining(it)
            if (validationGroups.intersect(validationGroups2).isNotEmpty()) it
            else null
        })
    }

    private fun getValidationContext(): ValidationContext {
        return validator.validationContext
    }

    /**
     * Hides any stored error and tells the source's listener of success, even if no error was
     * stored. The map itself is left for callers to clear.
     */
    internal fun stopDisplayingErrors(sources: Collection<Any>) {
        sources.forEach { source ->
            validationErrors[source]?.let { failedRule ->
                getErrorHandler(source)?.stopDisplayingError(failedRule)
            }
            validationListeners[source]?.let {
                it.validationSucceeded()
            }
        }
    }

    fun setAutoFocusOnFirstError(autoFocusOnFirstError: Boolean) {
        this.autoFocusOnFirstError = autoFocusOnFirstError
    }

    fun setCheckInvisibleFields(shouldCheck: Boolean) {
        validator.validateInvisibleViews(shouldCheck)
    }

    fun setShowEmptyMessages(showEmptyMessages: Boolean) {
        this.showEmptyMessages = showEmptyMessages
    }

    fun setValidateOnEachModification(validateOnEachModification: Boolean) {
        this.validateOnEachModification = validateOnEachModification
    }

    /**
     * Shows an error set from outside validation. If no handler resolves for the target, the call
     * does nothing and stores nothing. The message is loaded from messageResId only when the
     * message is empty and the id is non-zero. Focus goes to the error message view, not to
     * getViewToFocus.
     */
    fun setValidationError(target: Any, error: OccurredError) {
        getErrorHandler(target)?.let { errorHandler ->
            validationErrors[target]?.let { currentError -> errorHandler.stopDisplayingError(currentError) }
            if (error.message.isNullOrEmpty() && error.messageResId != 0) {
                error.message = errorHandler.view.context.getString(error.messageResId)
            }
            errorHandler.displayError(error)

            validationErrors[target] = error
            if (autoFocusOnFirstError) {
                focusOnView(errorHandler.getErrorMessageView(error))
            }
        }
    }

    fun setValidationListener(view: Any, listener: ValidationListener) {
        validationListeners[view] = listener
    }

    fun setViewResolver(target: Any, resolver: ViewResolver) {
        validator.setViewResolver(target, resolver)
    }

    /**
     * The finally block resets modifiedField even if validate throws, so later validations are not
     * treated as single-field changes.
     */
    fun viewStateChanged(view: Any) {
        modifiedField = view
        try {
            validate()
        } finally {
            modifiedField = null
        }
    }

    /**
     * Does nothing for a view without a parent. It clears the activity's current focus, then
     * requests focus and tells the parent chain that this child wants focus.
     */
    fun focusOnView(view: View) {
        val activity = ViewUtility.findBaseActivity(view)
        val parent = view.parent
        if (parent != null) {
            activity?.currentFocus?.clearFocus()
            view.requestFocus()
            parent.requestChildFocus(view, view)
        }
    }

    /**
     * Results go to whichever listener is set on the validator: MyValidationListener, or the no-op
     * one after destroy.
     */
    fun validate() {
        validator.validate()
    }

    private fun ValidationError.toOccurredError(): OccurredError {
        // Only the first failed rule supplies the message; any further failed rules of the same
        // source are ignored here.
        return failedRules.first().let { failedRule ->
            OccurredError(
                failedRule,
                failedRule.getMessage(context).normalizeMessage()
            )
        }
    }

    private fun String?.normalizeMessage(): String? {
        return when {
            isNullOrEmpty() -> if (showEmptyMessages) {
                " "
            } else {
                ""
            }
            else -> this
        }
    }

    /**
     * Returns the nearest class in the view's hierarchy that has a registered handler type, or
     * null. An AppCompatEditText resolves to EditText.
     */
    private fun findRegisteredViewType(view: View): Class<*>? {
        var clazz: Class<*>? = view.javaClass
        while (clazz != null) {
            if (errorHandlerTypes[clazz] != null) {
                return clazz
            }
            clazz = clazz.superclass
        }
        return null
    }

    private fun getErrorHandler(source: Any): ValidationErrorHandler<*>? {
        val view = resolveView(source)

        // Sources the validator cannot resolve to a view, for example some LiveData, get no
        // handler, so their errors are tracked but not displayed.
        if (view == null) {
            return null
        }

        var errorHandler = viewErrorHandlers[view]
        if (errorHandler == null) {
            try {
                // A view type with no registered handler fails here, and like any reflection
                // failure it is rethrown as RuntimeException.
                val viewType = findRegisteredViewType(view)!!
                val errorHandlerType = errorHandlerTypes[viewType]!!
                val constructor = errorHandlerType.getConstructor(ValidationController::class.java, viewType)
                errorHandler = constructor.newInstance(this, view)
                viewErrorHandlers[view] = errorHandler!!
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        return errorHandler
    }

    private fun isEnableIfAllValid(it: Field) = it.annotations.any { it is EnableIfAllValid }

    /**
     * Rule annotations are recognised because their own class carries ValidateUsing.
     */
    private fun isValidatedField(it: Field) =
        it.annotations.any { it.annotationClass.java.isAnnotationPresent(ValidateUsing::class.java) }

    private fun addFieldToValidationGroups(it: Field, field: Any) {
        it.declaredAnnotations.forEach { annotation ->
            try {
                // Every annotation whose tag() returns a String adds the field to that group, so a
                // field can join several groups. Annotations without tag() throw and are skipped.
                val interfaceMethod = annotation.annotationClass.java.getMethod("tag")
                val group = interfaceMethod.invoke(annotation) as String
                getValidationContext().addSourceToValidationGroup(field, group)
            } catch (e: Exception) {
                // Not a validation annotation
            }
        }
    }

    private fun registerAnnotations() {
        // Registration is static and is repeated on each new controller.
        Validator.registerAnnotation(SufficientPasswordStrength::class.java)
        Validator.registerAnnotation(GermanIban::class.java)
        Validator.registerAnnotation(NotAForeignIban::class.java)
        Validator.registerAnnotation(MinAge::class.java)
        // Lets CheckedWithErrorView validate a SwitchCompat by reading it through a Boolean
        // adapter.
        Validator.registerAnnotation(
            CheckedWithErrorView::class.java,
            SwitchCompat::class.java,
            SwitchCompatBooleanAdapter()
        )
    }

    private fun unbindAll() {
        // The listener is swapped before unbinding, so any validation triggered during teardown is
        // ignored.
        validator.setValidationListener(NoOpValidationListener())
        activeWatchers.forEach {
            it.value.unbind()
        }
        activeWatchers.clear()
    }

    private inner class MyValidationListener : Validator.ValidationListener {
        override fun onValidationFailed(errors: MutableList<ValidationError>) {
            // A single-field change only clears stale errors unless validateOnEachModification is
            // set. Otherwise the whole error set is replaced.
            if (modifiedField != null && !validateOnEachModification) {
                removeValidationErrorsFromModifiedField(errors)
            } else {
                addAllValidationErrors(errors.toList())
            }
            // Any failure, even a partial one from a single-field change, disables the
            // auto-enabled views.
            autoEnabledViews.forEach {
                it.isEnabled = false
            }
        }

        override fun onValidationSucceeded() {
            // A full success hides every stored error, notifies the listeners and re-enables the
            // auto-enabled views.
            stopDisplayingErrors(validationErrors.keys)
            validationErrors.clear()
            autoEnabledViews.forEach {
                it.isEnabled = true
            }
        }
    }

    /**
     * Installed by unbindAll so results after destroy are dropped.
     */
    private class NoOpValidationListener : Validator.ValidationListener {
        override fun onValidationFailed(errors: MutableList<ValidationError>) {
            // no op
        }

        override fun onValidationSucceeded() {
            // no op
        }
    }

    private fun resolveView(test: Any) = validator.resolveView(test)
}
