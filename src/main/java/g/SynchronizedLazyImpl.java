/*
 * Computes a value on the first getValue and caches it, with locking so that concurrent callers
 * run the initializer at most once. _value holds a sentinel until then. The initializer is dropped
 * after its one successful run. The lock is either the given object or the instance itself.
 */
package g;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazyImpl<T> implements kotlin.Lazy<T>, Serializable
{
    /**
     * Volatile, so a thread that sees a value other than UNINITIALIZED_VALUE also sees the fully built object.
     */
    public volatile Object _value;
    public kotlin.jvm.functions.Function0<? extends T> initializer;
    public final Object lock;
    
    public SynchronizedLazyImpl(final kotlin.jvm.functions.Function0<? extends T> initializer, Object obj, final int mask) {
        // bit 2 of the mask means no lock object was given
        if ((mask & 2) != 0) {
            obj = null;
        }
        if (initializer != null) {
            this.initializer = initializer;
            this._value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
            Object lock = obj;
            if (obj == null) {
                lock = this;
            }
            this.lock = lock;
            return;
        }
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        throw null;
    }
    
    @Override
    public T getValue() {
        Object invoke;
        // Double-checked: the read without the lock serves the common case of an existing value,
        // and the second read under the lock catches a value that another thread stored while this
        // one waited.
        if ((invoke = this._value) == kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            synchronized (this.lock) {
                invoke = this._value;
                if (invoke == kotlin.UNINITIALIZED_VALUE.INSTANCE) {
                    final kotlin.jvm.functions.Function0<? extends T> initializer = this.initializer;
                    if (initializer == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // If invoke throws, _value stays the sentinel and the initializer is kept, so
                    // the next getValue tries again.
                    invoke = initializer.invoke();
                    this._value = invoke;
                    // Clearing the initializer frees whatever it captured; later calls never reach
                    // it, because _value is no longer the sentinel.
                    this.initializer = null;
                }
                final Object o = invoke;
                return (T)o;
            }
        }
        final Object o = invoke;
        return (T)o;
    }
    
    @Override
    public boolean isInitialized() {
        return this._value != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }
    
    @Override
    public String toString() {
        // Checks the sentinel first so that toString never triggers initialization.
        if (this._value != kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(this.getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
