/*
 * Immutable two-value holder whose equality, hash and text form all follow both components, and
 * either component may be null.
 */
package g;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable
{
    public final A first;
    public final B second;
    
    public Pair(final A first, final B second) {

        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that instanceof Pair) {
            final Pair pair = (Pair)that;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so
            // Pair(null, x) equals another Pair(null, x).
            if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        final A first = this.first;
        int n = 0;
        int hashCode;
        if (first != null) {
            hashCode = first.hashCode();
        }
        else {
            hashCode = 0;
        }
        final B second = this.second;
        if (second != null) {
            n = second.hashCode();
        }
        // Null parts count as 0, so Pair(null, null) hashes to 0 and Pair(1, 2) hashes to 1 * 31 +
        // 2 = 33.
        return (hashCode * 31 + n);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Prints as (first, second), for example (1, 2), using each part's String form or null.
        sb.append('(');
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(')');
        return sb.toString();
    }
}
