/*
 * Holds results without wrapping a success: a returns its value unchanged, while Failure wraps a
 * thrown exception, so an instance of Failure is the only outcome marked by its type.
 */
package g;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable
{
    // a result is represented by the value itself
    public static Object a(final Object value) {
        return value;
    }
    
    public static final class Failure implements Serializable
    {
        public final Throwable exception;
        
        public Failure(final Throwable exception) {
            // A Failure must hold a non-null Throwable, which lets hashCode call
            // exception.hashCode without a null check; null ends in an exception raised through
            // Intrinsics.
            if (exception != null) {
                this.exception = exception;
                return;
            }
            Intrinsics.checkNotNullParameter(exception, "exception");
            throw null;
        }
        
        @Override
        public boolean equals(final Object other) {
            // Failures are equal when their exceptions are equal by equals, and Throwable itself
            // keeps Object's identity-based equals.
            return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception);
        }
        
        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }
        
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Failure(");
            sb.append(this.exception);
            sb.append(')');
            return sb.toString();
        }
    }
}
