package app.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for job events; each event carries the id of the job it belongs to.
 */
public abstract class BaseJobEvent {
    public final String jobId;

    /**
     * jobId must not be null; the null case ends in a thrown exception before the field is set.
     */
    public BaseJobEvent(String jobId) {
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        }

        this.jobId = jobId;
    }

    /**
     * Runs two parameter null checks in order before a superclass constructor
     * is called and returns the first argument.
     */
    protected static <T> T requireParams(T first, String firstName, Object second, String secondName) {
        // The first argument is checked first, so when both are null only the first name is
        // reported.
        if (first == null) {
            Intrinsics.checkNotNullParameter(first, firstName);
            throw null;
        }

        if (second == null) {
            Intrinsics.checkNotNullParameter(second, secondName);
            throw null;
        }

        return first;
    }

}
