/*
 * Event tying an ApiJob to the exception it raised; both must be non-null, and the job's id
 * becomes jobId.
 */
package app.event;

import app.job.ApiJob;

public final class ExceptionEvent extends BaseJobEvent {
    public final ApiJob job;
    public final Exception exception;

    public ExceptionEvent(ApiJob job, Exception exception) {
        super(requireParams(job, "job", exception, "exception").jobId);

        this.job = job;
        this.exception = exception;
    }
}
