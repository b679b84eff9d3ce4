/*
 * Converts between Date and epoch-millisecond Long values in both directions, with null passed
 * through as null. The static methods delegate to the single Companion instance, which does the
 * work.
 */
package ir.nordetor.pishkhan.model.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

public final class DateConverter {
    public static final Companion Companion = new Companion(null);

    public static final Date toDate(Long timestamp) {
        return Companion.toDate(timestamp);
    }

    public static final Long toTimestamp(Date date) {
        return Companion.toTimestamp(date);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion( DefaultConstructorMarker marker) {
            this();
        }

        public final Date toDate(Long timestamp) {
            if (timestamp == null) {
                return null;
            }
            // The Long is unboxed here, and the Date represents that many milliseconds after the
            // epoch; for example, 1000L gives one second past it.
            return new Date(timestamp);
        }

        public final Long toTimestamp(Date date) {
            if (date != null) {
                return Long.valueOf(date.getTime());
            }
            return null;
        }
    }
}
