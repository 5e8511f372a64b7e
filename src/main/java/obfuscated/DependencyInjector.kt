/*
 * Builds objects by reflection from @Provides module methods, explicitly registered providers, and
 * constructors marked @Inject or Injectable, keeping one provider map per injector keyed by
 * binding key. resolve uses the registered provider for a key or builds an auto provider whose
 * instantiate call resolves each constructor parameter recursively. A thread-local list of keys
 * under construction detects cycles. Scope-annotated methods or classes get a SingletonProvider
 * that keeps the first instance, and raw Set bindings under one key are merged by SetProvider. The
 * companion keeps injectors by key with root as the fallback, plus field and method caches shared
 * by all injectors.
 */
package obfuscated

import de.talvovio.injection.Keys
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Scope

/**
 * key names this injector in the injectors registry and in toString.
 */
class DependencyInjector(private val key: Any) {
  @PublishedApi
  internal val providers: MutableMap<String, ProviderWrapper<Any>> = ConcurrentHashMap()
  // The keys under construction on each thread: the dashboard's dialog conditions resolve on
  // several threads at once, and one thread's construction is no cycle of another's.
  private val resolutionPaths = ThreadLocal.withInitial { mutableListOf<String>() }
  /**
   * Each access returns the current thread's list, so pushes and pops never touch another thread's
   * path.
   */
  private val resolutionPath: MutableList<String> get() = resolutionPaths.get()

  internal companion object {
    // Fallback for forKey and the entry reset puts back; being a var, whatever it holds at reset
    // time is what gets restored.
    var root = DependencyInjector("Application")
    // Filled by createChild and pruned by clear; resolve walks it to spread @GlobalDependency
    // providers.
    val injectors = mutableMapOf<Any, DependencyInjector>(
      root.key to root
    )
    // Shared by every injector and kept across reset, so each class is scanned once per process.
    val fieldCache = mutableMapOf<Type, List<Field>>()
    val methodCache = mutableMapOf<Type, List<Method>>()

    @JvmStatic
    fun reset() {
      // Providers are emptied before the registry is dropped, so an injector still referenced
      // elsewhere also loses its bindings.
      injectors.values.forEach { it.providers.clear() }
      injectors.clear()
      injectors[root.key] = root
    }

    @JvmStatic
    fun forKey(key: Any? = null): DependencyInjector {
      return when {
        key == null -> root
        else -> injectors[key] ?: root
      }
    }
  }

  /**
   * Resolves every constructor argument, then calls the constructor.
   */
  private fun instantiate(constructor: Constructor<*>, dynamicValues: Map<String, Any>): Any {
    val key = Keys.keyForClass(constructor.declaringClass)
    // resolutionPath holds the keys this thread is building right now, so meeting a key again
    // means a constructor depends on itself through the chain.
    if (key in resolutionPath) {
      throw Error("$this: Detected dependency cycle: ${resolutionPath.joinToString(" -> ")} -> $key")
    }
    // Pushed before arguments are resolved and popped in finally, so an exception deep in a nested
    // resolve still leaves this thread's path balanced.
    resolutionPath += key
    return try {
      // Parameter types and annotations are paired by position, and each parameter's key comes
      // from both.
      val args = constructor.genericParameterTypes.zip(constructor.parameterAnnotations)
        .map { (paramType, annotations) ->
          val paramKey = Keys.keyFor(paramType, annotations, constructor)
          dynamicValues[paramKey] // Check for dynamic value first
            ?: providers[paramKey]?.get()
            // Then resolve dependencies for this type
            ?: resolve<Any?>(paramType, paramKey)!!
        }
      constructor.newInstance(*args.toTypedArray())
    } finally {
      resolutionPath.removeLast()
    }
  }

  /**
   * The returned provider resolves the method's parameters on each call, with the return-type key
   * pushed so nested instantiate calls see it in the path.
   */
  private fun providerFor(method: Method, module: Any): Provider<Any> {
    val provider = Provider<Any> {
      val key = Keys.keyFor(
        method.genericReturnType,
        method.declaredAnnotations,
        method
      )
      resolutionPath += key
      val args = try {
        val values = method.genericParameterTypes.zip(method.parameterAnnotations)
          .map { (param, paramAnnotations) ->
            val paramKey = Keys.keyFor(param, paramAnnotations, method)
            providers[paramKey]?.get() ?: resolve<Any>(param, paramKey)
          }.toTypedArray()

        // Allows non-public @Provides methods to be invoked.
        method.isAccessible = true
        values
      } finally {
        resolutionPath.removeLast()
      }
      // Runs after the key is popped; exceptions thrown by the module method arrive wrapped in
      // InvocationTargetException.
      method.invoke(module, *args)
    }

    return if (isRetained(method.annotations)) {
      SingletonProvider(provider)
    } else {
      provider
    }
  }

  // RetainedMarker and the other scope annotations (javax.inject.Singleton, ApplicationScope...)
  // are all marked javax.inject.Scope; each keeps the first instance.
  private fun isRetained(annotations: Array<Annotation>) =
    annotations.any { it.annotationClass.java.isAnnotationPresent(Scope::class.java) }

  /**
   * Cached per runtime class, so a subclass gets its own entry.
   */
  private fun injectableFields(target: Any): List<Field> {
    val clazz = target::class.java
    return fieldCache.getOrPut(clazz) {
      ClassMembers.fieldsOf(clazz).filter {
        it.getAnnotation(Inject::class.java) != null
      }
    }
  }

  /**
   * Finds any declared constructor of any visibility; with several marked ones, the choice follows
   * getDeclaredConstructors order, which reflection leaves unspecified.
   */
  private fun <T : Any> findInjectableConstructor(type: Class<T>) = type.declaredConstructors.find {
    it.getAnnotation(Inject::class.java) != null || it.getAnnotation(Injectable::class.java) != null
  }

  /**
   * The module instance is captured and used as the receiver on every provider call.
   */
  fun installModule(module: Any) {
    val moduleClass = module::class.java
    methodCache.getOrPut(moduleClass) {
      ClassMembers.methodsOf(moduleClass).filter {
        it.getAnnotation(Provides::class.java) != null
      }
    }.forEach { registerProvidesMethod(it, module) }
  }

  private fun registerProvidesMethod(method: Method, module: Any) {
    val key = Keys.keyFor(method.genericReturnType, method.annotations, method)
    val type = method.returnType
    val provider = providerFor(method, module)
    // The flag lets this binding replace a type with an injectable constructor and makes it ignore
    // later registrations for the key.
    val ignoreOverrideAttempts = method.getAnnotation(Provides::class.java)
      ?.ignoreOverrideAttempts ?: false
    registerProvider(key, type, provider, ignoreOverrideAttempts)
  }

  fun registerProvider(
    key: String,
    type: Class<*>,
    provider: Provider<Any>,
    ignoreOverrideAttempts: Boolean
  ) {
    // Example: providing a class that has an @Inject constructor fails here unless
    // ignoreOverrideAttempts is true.
    check(findInjectableConstructor(type) == null || ignoreOverrideAttempts) {
      """
      Trying to provide a dependency of type '$key' but this type has an injectable constructor!
      You need to use the 'ignoreOverrideAttempts' flag if you're aware of this and you're sure you want to use this provider instead of calling the constructor.
      """.trimIndent()
    }

    val existingProvider = providers[key]
    // Only a raw Set return type counts as a multibinding; a List or a Set subtype is bound like
    // any other key.
    val isMultiBinding = type == Set::class.java
    val errorMessage = "Detected dependency override for key $key."

    // Set bindings for the same key are merged instead of overridden
    val newProvider: Provider<Any>? = when {
      // The first Set binding is wrapped so later ones can be appended to it.
      isMultiBinding && existingProvider == null -> {
        @Suppress("UNCHECKED_CAST")
        val multiBindingProvider = provider as Provider<Set<Any>>
        SetProvider(multiBindingProvider)
      }
      // An existing entry is never replaced: a Set binding is appended unless the first
      // registration set the flag, a non-Set is dropped if the first was flagged, and otherwise it
      // is an error; the new binding's own flag plays no part.
      existingProvider != null -> {
        when {
          // E.g. two modules each providing Set<Plugin> under one key: the second is appended, and
          // get() returns the union.
          isMultiBinding && existingProvider.delegate is SetProvider -> {
            if (existingProvider.ignoreOverrideAttempts) {
              AppLogger.info("Ignored set provider for key $key")
            } else {
              @Suppress("UNCHECKED_CAST")
              existingProvider.delegate.addDelegate(provider as Provider<Set<Any>>)
            }
          }
          existingProvider.ignoreOverrideAttempts -> {}
          else -> error(errorMessage)
        }
        null
      }
      else -> provider
    }

    // A null result leaves the existing entry as it is.
    newProvider?.let {
      providers[key] = ProviderWrapper(
        delegate = it,
        type = type,
        ignoreOverrideAttempts = ignoreOverrideAttempts
      )
    }
  }

  private fun createAutoProvider(
    type: Type,
    key: String,
    dynamicValues: Map<String, Any>
  ): Provider<Any> {
    val path = "Path to dependency: ${resolutionPath.joinToString(" -> ")} -> $key\""

    // A generic Type such as List<String> is not a Class, so an unregistered parameterized key
    // fails here.
    check(type is Class<*>) {
      "$this: Unable to auto-create dependency of type $type: it is not a class! $path"
    }
    check(!type.isInterface) {
      "$this: Unable to auto-create dependency of type $type: this is an interface! $path"
    }
    check(!type.isPrimitive) {
      "$this: Unable to auto-create dependency of type $type: this is a primitive! $path"
    }
    check(!Modifier.isAbstract(type.modifiers)) {
      "$this: Unable to auto-create dependency of type $type: this is an abstract class! $path"
    }

    val injectableConstructor = findInjectableConstructor(type) ?: error(
      "$this: Unable to auto-create dependency of type $type: no injectable constructor found! $path"
    )

    // instantiate runs on every get with the dynamicValues captured here, so a stored auto
    // provider keeps the values from the first resolve.
    val provider = Provider<Any> {
      instantiate(
        constructor = injectableConstructor,
        dynamicValues = dynamicValues,
      )
    }

    // Scope is read from the class's own annotations, giving one instance per stored provider.
    return if (isRetained(type.annotations)) {
      SingletonProvider(provider)
    } else {
      provider
    }
  }

  /**
   * Reified overload: records T's class as the binding type and wraps the typed provider for the
   * Provider<Any> map.
   */
  inline fun <reified T : Any> registerProvider(
    key: String,
    provider: Provider<T>,
    ignoreOverrideAttempts: Boolean = false
  ) {
    registerProvider(
      key,
      T::class.java,
      Provider {
        @Suppress("UNCHECKED_CAST")
        provider.get() as Any
      },
      ignoreOverrideAttempts
    )
  }

  /**
   * The child starts with a snapshot of this injector's providers; the wrappers are shared, so
   * existing singletons are the same instances, while later registrations on either side stay
   * separate.
   */
  fun createChild(key: Any): DependencyInjector {
    val childInjector = DependencyInjector(key)
    childInjector.providers.putAll(providers)
    injectors[key] = childInjector
    return childInjector
  }

  fun clear() {
    // The identity check keeps a newer injector registered under the same key in place.
    if (injectors[key] === this) {
      injectors.remove(key)
    }
    providers.clear()
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> resolve(
    type: Type,
    key: String,
    addToGraph: Boolean = true,
    dynamicValues: Map<String, Any> = emptyMap(),
  ): T {
    // Without a registered provider an auto provider is built per call; with addToGraph false it
    // is discarded afterwards, so even a scoped class yields a fresh instance each call.
    var provider = providers[key] ?: createAutoProvider(
      type = type,
      key = key,
      dynamicValues = dynamicValues,
    )
    if (addToGraph) {
      // A provider that another thread stored for this key meanwhile is used instead of this one.
      val wrapper = provider as? ProviderWrapper<Any>
        ?: ProviderWrapper(provider, type, false).let { providers.putIfAbsent(key, it) ?: it }
      provider = wrapper
      // Share the provider with every injector
      if (type is Class<*> && type.getAnnotation(GlobalDependency::class.java) != null) {
        // Overwrites whatever each registered injector held for this key.
        injectors.values.forEach { it.providers[key] = wrapper }
      }
    }
    // The unchecked cast moves any type mismatch to the caller's use of the value.
    return provider.get() as T
  }

  /**
   * Builds T without storing a new provider, though one already registered for T's key is still
   * used.
   */
  inline fun <reified T : Any> unresolved() = resolve<T>(T::class.java, Keys.keyFor<T>(), false, mapOf())

  /**
   * Calls get() on every provider whose registered type is a subtype of T, so unscoped bindings
   * construct new instances; results not castable to T are skipped.
   */
  inline fun <reified T : Any> allProviders(): List<T> {
    return providers.values
      .filter { (_, type) -> type is Class<*> && T::class.java.isAssignableFrom(type) }
      .mapNotNull { it.get() as? T }
  }

  override fun toString() = "Injector for $key"

  /**
   * Destructured as (delegate, type) in allProviders; as a data class it compares delegate, type
   * and flag.
   */
  data class ProviderWrapper<out T>(
    val delegate: Provider<T>,
    val type: Type,
    val ignoreOverrideAttempts: Boolean = false,
  ): Provider<T> by delegate {
    /** The type the provider was registered for ([type]), under the name some callers use. */
    val resolvedType: Type get() = type
  }

  /**
   * get() calls every delegate and unions the results, so equal elements from different modules
   * collapse into one.
   */
  private class SetProvider(delegate: Provider<Set<Any>>) : Provider<Any> {
    private val delegates = mutableSetOf(delegate)
    fun addDelegate(provider: Provider<Set<Any>>) = this.apply { delegates.add(provider) }

    override fun get(): Any {
      return buildSet {
        delegates.forEach { providers ->
          providers.get().forEach { add(it) }
        }
      }
    }
  }

  private class SingletonProvider(private val wrappedProvider: Provider<Any>) : Provider<Any> {
    private var cachedValue: Any? = null

    @Synchronized
    override fun get(): Any {
      if (cachedValue == null) {
        cachedValue = wrappedProvider.get()
      }

      return cachedValue!!
    }
  }

  fun injectFields(target: Any?) {
    if (target == null) return
    val fields = injectableFields(target)
    fields.forEach { field ->
      field.isAccessible = true
      val key = Keys.keyFor(field.genericType, field.annotations, field)
      val dependency = providers[key]?.get() ?: resolve<Any>(field.genericType, key)
      field.set(target, dependency)
    }
  }
}
