/*
 * Keeps an ordered list of loader factories keyed by model and data class and builds loaders from
 * it. While an entry's factory is building, that entry sits in loadersInUse; a factory that calls
 * back into this registry skips it, which stops self-recursion. build returns a single match, a
 * combined loader for several matches, or an empty loader when nothing matched but some entry was
 * busy, and it throws otherwise. The URL methods swap the Request2-to-InputStream entries.
 */
package obfuscated;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** A registry of known {@link ModelLoader}s indexed by model and data class. */
public final class ModelLoaderRegistry {
  public static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();

  public final ObjectPool<List<Throwable>> listPool;
  public final MultiModelLoaderFactory multiFactory;
  /**
   * Entries are kept in registration order; append adds to the end, so the loaders built from them
   * keep that order.
   */
  public final ArrayList entries = new ArrayList();
  public final HashSet loadersInUse = new HashSet();

  /** Builds the combined loader when several loaders match. */
  public static final class MultiModelLoaderFactory {}

  /** A single entry section in our registry representing a single {@link ModelLoaderFactory}. */
  public static final class Entry<Model, Data> {

    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    public Entry(
        Class<Model> modelClass,
        Class<Data> dataClass,
        ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }
  }

  public static final class EmptyModelLoader implements ModelLoader<Object, Object> {

    @Override
    public final ModelLoader.LoadData<Object> buildLoadData(
        Object model, int width, int height, Options options) {
      return null;
    }

    @Override
    public final boolean handles(Object model) {
      return false;
    }
  }

  public static final EmptyModelLoader EMPTY_MODEL_LOADER = new EmptyModelLoader();

  public ModelLoaderRegistry(PoolFactories.ListPoolFactory listPool) {
    this.listPool = listPool;
    this.multiFactory = DEFAULT_FACTORY;
  }

  public final synchronized <Model, Data> void append(
      Class<Model> modelClass,
      Class<Data> dataClass,
      ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    Entry entry = new Entry<>(modelClass, dataClass, factory);
    entries.add(entries.size(), entry);
  }

  public final synchronized ArrayList getFactoriesForClass(Class modelClass) {
    try {
      ArrayList result = new ArrayList<>();

      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Entry entry = (Entry) iterator.next();
        if (loadersInUse.contains(entry)) continue;

        if (entry.modelClass.isAssignableFrom(modelClass)) {
          // The entry is marked just before its factory runs and unmarked right after, so it is
          // excluded only during its own factory call.
          loadersInUse.add(entry);
          result.add(buildLoader(entry));
          loadersInUse.remove(entry);
        }
      }

      return result;
    } catch (Throwable e) {
      // A failing factory would leave entries marked; clearing the set stops them from being
      // skipped on later calls.
      loadersInUse.clear();
      throw e;
    }
  }

  public final synchronized <Model, Data> ModelLoader<Model, Data> build(
      Class<Model> modelClass, Class<Data> dataClass) {
    try {
      ArrayList alreadyUsed = new ArrayList<>();

      Iterator iterator = entries.iterator();
      boolean hasUsedEntries = false;
      while (iterator.hasNext()) {
        Entry entry = (Entry) iterator.next();
        if (loadersInUse.contains(entry)) {
          hasUsedEntries = true;
          continue;
        }

        // An entry matches when its classes are the same as, or supertypes of, the requested ones;
        // for example, an entry for Object and InputStream matches a request for String and
        // InputStream.
        if (!entry.modelClass.isAssignableFrom(modelClass)) continue;
        if (!entry.dataClass.isAssignableFrom(dataClass)) continue;

        loadersInUse.add(entry);
        alreadyUsed.add(buildLoader(entry));
        loadersInUse.remove(entry);
      }

      if (alreadyUsed.size() > 1) {
        MultiModelLoaderFactory factory = multiFactory;
        ObjectPool<List<Throwable>> pool = listPool;
        // getClass only acts as a null check on the factory; the MultiModelLoader is built
        // directly from the matches and the list pool.
        factory.getClass();
        return new MultiModelLoader<>(alreadyUsed, pool);
      }
      if (alreadyUsed.size() == 1) {
        return (ModelLoader<Model, Data>) alreadyUsed.get(0);
      }
      // Set whenever any entry was busy, even one that would not have matched; in that case an
      // empty loader that handles no model is returned, so a nested call made during building does
      // not throw.
      if (hasUsedEntries) {
        return (ModelLoader<Model, Data>) (ModelLoader) EMPTY_MODEL_LOADER;
      }
      throw new Registry.NoModelLoaderAvailableException("Failed to find any ModelLoaders for model: " + modelClass
          + " and data: " + dataClass);
    } catch (Throwable e) {
      loadersInUse.clear();
      throw e;
    }
  }

  public final <Model, Data> ModelLoader<Model, Data> buildLoader(Entry<?, ?> entry) {
    ModelLoader loader = entry.factory.build(this);
    Preconditions.checkNotNull(loader);
    return loader;
  }

  public final synchronized ArrayList getDataClasses(Class modelClass) {
    ArrayList result = new ArrayList<>();

    Iterator iterator = entries.iterator();
    while (iterator.hasNext()) {
      Entry entry = (Entry) iterator.next();

      // Each data class is listed once, in the order of its first matching registration.
      if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        result.add(entry.dataClass);
      }
    }

    return result;
  }

  /**
   * Removes every entry that can take a Request2 and yield an InputStream and returns their
   * factories in list order; removing through the iterator is what allows deletion inside the
   * loop.
   */
  public final ArrayList removeUrlLoaders() {
    ArrayList result;
    synchronized (this) {
      result = new ArrayList();

      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Entry entry = (Entry) iterator.next();

        if (entry.modelClass.isAssignableFrom(Request2.class)
            && entry.dataClass.isAssignableFrom(InputStream.class)) {
          iterator.remove();
          result.add(entry.factory);
        }
      }
    }
    return result;
  }

  public final ArrayList replaceUrlLoader(com.bumptech.glide.integration.okhttp3.a.a_2 factory) {
    ArrayList result;
    synchronized (this) {
      // Removal and append run under one lock, so no other synchronized call can see the registry
      // with no URL loader in between.
      result = removeUrlLoaders();
      append(Request2.class, InputStream.class, factory);
    }
    return result;
  }
}
