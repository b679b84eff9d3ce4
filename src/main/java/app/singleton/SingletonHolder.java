/*
 * Lazily builds one shared instance from a factory function on the first getInstance call.
 * destroyInstance clears it so that the next call builds a new one.
 */
package app.singleton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class SingletonHolder<T, A> {
    /**
     * Marked volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    public volatile T instance = null;
    public final Function1<A, T> constructor;

    public SingletonHolder(Function1<? super A, ? extends T> constructor) {
        if(constructor == null){
            Intrinsics.checkNotNullParameter(constructor, "constructor");
            throw null;
        }
        this.constructor = (Function1<A, T>) constructor;
    }

    /**
     * The argument is used only when no instance exists: after getInstance(a), getInstance(b)
     * returns the object built from a. A factory returning null ends in a NullPointerException.
     */
    public final T getInstance(A arg){
        if(instance == null)
            synchronized (this) {
                // Checked again under the lock so that two threads that both saw null do not each
                // invoke the factory.
                if(instance == null) {
                    instance = constructor.invoke(arg);
                }
                if(instance != null){
                    return instance;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        T current = instance;
        if(current != null){
            return current;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void destroyInstance() {
        synchronized (this) {
            instance = null;
        }
    }
}
