package g;

import g.o.c.g_2;

import java.io.Serializable;

/**
 * Lazy value that runs its initializer at most once per successful call, guarded by a lock.
 */
public final class SynchronizedLazyImpl<T> implements c_2<T>, Serializable
{
    /**
     * Volatile, so a thread that sees a value other than i_2.a also sees the fully built object.
     */
    public volatile Object _value;
    public g.o.b.a_2<? extends T> initializer;
    public final Object lock;
    
    public SynchronizedLazyImpl(final g.o.b.a_2<? extends T> initializer, Object obj, final int mask) {
        // bit 2 of the mask means no lock object was given
        if ((mask & 2) != 0) {
            obj = null;
        }
        if (initializer != null) {
            this.initializer = initializer;
            this._value = i_2.a;
            Object lock = obj;
            if (obj == null) {
                lock = this;
            }
            this.lock = lock;
            return;
        }
        g_2.a("initializer");
        throw null;
    }
    
    @Override
    public T getValue() {
        Object invoke;
        // The first read skips the lock once the value is set. The second read under the lock
        // stops two threads from both initializing.
        if ((invoke = this._value) == i_2.a) {
            synchronized (this.lock) {
                invoke = this._value;
                if (invoke == i_2.a) {
                    final g.o.b.a_2<? extends T> initializer = this.initializer;
                    if (initializer == null) {
                        g_2.a();
                        throw null;
                    }
                    // If the initializer throws, _value stays unset and a later call runs it
                    // again.
                    invoke = initializer.invoke();
                    this._value = invoke;
                    // Dropped after use so whatever the initializer holds can be garbage
                    // collected.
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
    public String toString() {
        // Does not trigger initialization.
        if (this._value != i_2.a) {
            return String.valueOf(this.getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
