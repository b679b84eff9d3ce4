package app.singleton;

import g.o.b.l_2;
import g.o.c.g_2;

/**
 * Lazily builds one shared instance from constructor and can be cleared with destroyInstance.
 */
public class SingletonHolder<T, A> {
    public volatile T instance = null;
    public final l_2<A, T> constructor;

    public SingletonHolder(l_2<? super A, ? extends T> constructor) {
        if(constructor == null){
            g_2.a("constructor");
            throw null;
        }
        this.constructor = (l_2<A, T>) constructor;
    }

    public final T getInstance(A arg){
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // instance, and the check inside the lock keeps constructor from running twice.
        if(instance == null)
            synchronized (this) {
                if(instance == null) {
                    instance = constructor.invoke(arg);
                }
                if(instance != null){
                    return instance;
                }
                g_2.a();
                throw null;
            }
        // Read once into a local so a concurrent destroyInstance cannot null the field between the
        // check and the return.
        T current = instance;
        if(current != null){
            return current;
        }
        g_2.a();
        throw null;
    }

    public final void destroyInstance() {
        synchronized (this) {
            instance = null;
        }
    }
}
