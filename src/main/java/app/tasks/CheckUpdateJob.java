package app.tasks;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the web service whether a newer version exists for the given package and version.
 */
public final class CheckUpdateJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // Passes the same jobId, so a copy counts as the same logical job.
        return new CheckUpdateJob(jobId, this.packageName, this.currentVersion, this.forceUpdate);
    }

    @Override()
    public void onRun() {
        // The request lambda runs inside withNetwork, which owns any retry or error handling.
        withNetwork(true, new CheckUpdateRequest());
    }

    final class CheckUpdateRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            try {
                // execute() blocks until the HTTP response arrives, so this must never run on the main
                // thread.
                Response response = WebServiceManager.INSTANCE.checkUpdate(CheckUpdateJob.this.packageName, CheckUpdateJob.this.currentVersion).execute();
                // The callback runs only if handleResponse accepts and parses the response.
                CheckUpdateJob.this.handleResponse(response, new CheckUpdateCallback(this));
                return Unit.INSTANCE;
            }
            catch (Throwable t) {
                // Checked exceptions pass through unchanged and are not wrapped.
                throw rethrow(t);
            }
        }

        public CheckUpdateRequest() {
            super(0);
        }

        // gives the callback access to the job that started this request
        CheckUpdateJob getJob() {
            return CheckUpdateJob.this;
        }

        // rethrows checked exceptions of the blocking call without declaring them
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @NotNull
    public final String packageName;
    @NotNull
    public final String currentVersion;
    /**
     * Copied into every copy, though no request shown here sends it.
     */
    public final boolean forceUpdate;

    public CheckUpdateJob(@NotNull String jobId, @NotNull String packageName, @NotNull String currentVersion, boolean forceUpdate) {
        super(jobId, Priority.NORMAL, true);
        this.packageName = packageName;
        this.currentVersion = currentVersion;
        this.forceUpdate = forceUpdate;
    }
}
