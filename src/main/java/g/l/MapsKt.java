/*
 * Copies each pair from an iterable into a map supplied by the caller, using first as the key and
 * second as the value, and returns that same map; with an empty iterable the map comes back
 * unchanged.
 */
package g.l;

import g.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

public class MapsKt
{
    public static final <K, V, M extends Map<? super K, ? super V>> M toMap(final Iterable<? extends Pair<? extends K, ? extends V>> iterable, final M m) {
        if (iterable == null) {
            Intrinsics.checkNotNullParameter(iterable, "$this$toMap");
            throw null;
        }
        if (m == null) {
            Intrinsics.checkNotNullParameter(m, "destination");
            throw null;
        }
        final Iterator<? extends Pair<? extends K, ? extends V>> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            final Pair<? extends K, ? extends V> obj = (Pair<? extends K, ? extends V>)iterator.next();
            // Map.put rules apply, so a repeated key keeps the value of its last pair; for
            // example, (a, 1) then (a, 2) leaves a mapped to 2.
            m.put(obj.first, obj.second);
        }
        return m;
    }
}
