/*
 * Sends a contact-support call for a package name and current version as a queued job. onRun wraps
 * a ContactSupportRequest in withNetwork. When that request runs, it makes a blocking web-service
 * call and passes the response, with a ContactSupportCallback, to handleResponse. The callback
 * later reaches this job again through getJob to post its success event.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public final class ContactSupportJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy reuses jobId and both strings, so it describes the same request.
        return new ContactSupportJob(jobId, this.packageName, this.currentVersion);
    }

    @Override()
    public void onRun() {
        // The request is deferred into withNetwork and does not run directly.
        withNetwork(true, new ContactSupportRequest());
    }

    final class ContactSupportRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            try {
                // execute() waits for the HTTP response on the calling thread.
                Response response = WebServiceManager.INSTANCE.contactSupport(ContactSupportJob.this.packageName, ContactSupportJob.this.currentVersion).execute();
                // The callback keeps this request so it can name the job in the event it posts.
                ContactSupportJob.this.handleResponse(response, new ContactSupportCallback(this));
                return Unit.INSTANCE;
            }
            catch (Throwable t) {
                // rethrow always throws, so this outer throw is never reached; it only lets the
                // compiler treat the branch as finished.
                throw rethrow(t);
            }
        }

        public ContactSupportRequest() {
            super(0);
        }

        // gives the callback access to the job that started this request
        ContactSupportJob getJob() {
            return ContactSupportJob.this;
        }

        // rethrows checked exceptions of the blocking call without declaring them
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable, checked or not,
            // leaves unchanged.
            throw (T) thrown;
        }
    }

    @NotNull
    public final String packageName;
    @NotNull
    public final String currentVersion;

    public ContactSupportJob(@NotNull String jobId, @NotNull String packageName, @NotNull String currentVersion) {
        // Every contact-support job runs at NORMAL priority with the boolean flag set to true.
        super(jobId, Priority.NORMAL, true);
        this.packageName = packageName;
        this.currentVersion = currentVersion;
    }
}
