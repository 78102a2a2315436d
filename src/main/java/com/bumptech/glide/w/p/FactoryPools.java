package com.bumptech.glide.w.p;

import android.util.Log;

import androidx.annotation.NonNull;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of factories for creating pools that allocate new objects when the underlying pool
 * is empty.
 */
public final class FactoryPools {
  /**
   * Kept under the 23-character tag limit that Log.isLoggable enforces on older Android versions.
   */
  private static final String TAG = "FactoryPools";
  /**
   * Number of lists that listPool() keeps when no size is given.
   */
  private static final int DEFAULT_POOL_SIZE = 20;

  /**
   * One stateless instance serves every element type. emptyResetter can cast it to any T because
   * reset never reads its argument.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * Holds only static factories and is never instantiated.
   */
  private FactoryPools() {
  }

  /**
   * Objects that expose a verifier which is marked as recycled while the object sits in a pool
   * and as in use once it is taken out again.
   */
  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }

  /**
   * Returns a pool that stores objects in the given pool and uses the given factory to produce new
   * objects when it is empty.
   *
   * @param <T>     The type of object that the pool will contain.
   * @param pool    The underlying pool objects are taken from and returned to.
   * @param factory The factory to use to produce new objects when the pool is empty.
   */
  @NonNull
  private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    // Poolable types get the shared no-op resetter. FactoryPool still sets their verifier on every
    // take and every return.
    return build(pool, factory, FactoryPools.<T>emptyResetter());
  }

  /**
   * Returns a pool that stores objects in the given pool, uses the given factory to produce new
   * objects when it is empty and the given resetter to reset objects before they are returned to
   * the pool.
   *
   * @param <T>      The type of object that the pool will contain.
   * @param pool     The underlying pool objects are taken from and returned to.
   * @param factory  The factory to use to produce new objects when the pool is empty.
   * @param resetter The resetter to use to reset objects being returned to the pool.
   */
  @NonNull
  private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    // This is the only overload without the Poolable bound, so listPool calls it directly.
    return new FactoryPool<>(pool, factory, resetter);
  }

  /** Returns a {@link Resetter} that does nothing. */
  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * Returns a new pool of the given size that uses the given factory to produce new instances when
   * the pool is empty.
   *
   * @param <T>     The type of object that the pool will contain.
   * @param size    The maximum number of objects to store in the pool.
   * @param factory The factory to use to produce new objects when the pool is empty.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a new pool of the given size that uses the given factory to produce new instances when
   * the pool is empty.
   *
   * @param <T>     The type of object that the pool will contain.
   * @param size    The maximum number of objects to store in the pool.
   * @param factory The factory to use to produce new objects when the pool is empty.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simplePool(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SimplePool<T>(size), factory);
  }

  /**
   * Returns a new pool of the default size that recycles {@link List}s.
   *
   * @see #listPool(int)
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> listPool() {
    return listPool(DEFAULT_POOL_SIZE);
  }

  /**
   * Returns a new pool of the given size that recycles {@link List}s and clears each
   * {@link List} before it is returned to the pool.
   *
   * @param <T>  The type of objects contained in the {@link List}s managed by this pool.
   * @param size The maximum number of lists to store in the pool.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> listPool(int size) {
    // Plain Lists are not Poolable, so this uses the three-argument build and passes an explicit
    // resetter.
    return build(
        new Pools.SimplePool<List<T>>(size),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        }, new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Runs on every return, so a list handed out again starts empty. clear() keeps the
            // ArrayList's capacity for reuse.
            object.clear();
          }
        });
  }

  /**
   * Allows resetting objects before they are returned to a pool.
   *
   * @param <T> The type of object that can be reset.
   */
  public interface Resetter<T> {

    /**
     * Resets the state of the given object so it can be reused.
     *
     * @param object The object to reset.
     */
    void reset(@NonNull T object);
  }

  /**
   * Allows creating a certain type of object if none are available in the pool.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    /**
     * Returns a new instance of the class.
     */
    T create();
  }

  /**
   * Wraps any Pools.Pool pool and delegates storage to it. It adds creation when the pool has nothing,
   * verifier updates and resetting.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    // Takes an object from the pool, creating a new one when the pool is empty.
    @Override
    public T acquire() {
      // A null from the underlying pool counts as empty and the factory supplies a new object. acquire()
      // returns null only if create() does.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // Checked first so the message string is built only when verbose logging is enabled for
        // TAG.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Only Poolable objects carry a verifier, so other objects such as listPool's lists skip
      // this step. Reused and newly created objects get the same flag.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    // Resets the object and hands it back to the pool.
    @Override
    public boolean release(@NonNull T instance) {
      // Set before reset and before the handback, so the object is already marked when it
      // re-enters the underlying pool.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // The underlying pool's result is passed back unchanged. The object has been reset and
      // flagged even when that result is false.
      return pool.release(instance);
    }
  }
}
