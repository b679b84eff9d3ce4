package app.tasks;

import g.k_2;
import g.o.c.h_2;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import m.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches contact-support details for the given package and version.
 */
public final class ContactSupportJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // Keeps the same jobId, so the copy stands for the same job.
        return new ContactSupportJob(jobId, this.packageName, this.currentVersion);
    }

    @Override()
    public void execute() {
        // The request is deferred into runRequest and does not run directly.
        ApiJob.runRequest(this, false, new ContactSupportRequest(), 1, null);
    }

    final class ContactSupportRequest extends h_2 implements g.o.b.a_2<k_2> {
        @Override()
        public k_2 invoke() {
            try {
                // A blocking network call; it needs a background thread.
                d0 response = WebServiceManager.INSTANCE.contactSupport(ContactSupportJob.this.packageName, ContactSupportJob.this.currentVersion).f();
                // The callback is reached only through handleResponse.
                ContactSupportJob.this.handleResponse(response, new ContactSupportCallback(this));
                return k_2.a;
            }
            catch (Throwable t) {
                // The original throwable is rethrown without wrapping.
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
            throw (T) thrown;
        }
    }

    @NotNull
    public final String packageName;
    @NotNull
    public final String currentVersion;

    public ContactSupportJob(@NotNull String jobId, @NotNull String packageName, @NotNull String currentVersion) {
        super(jobId, null, true, 2);
        this.packageName = packageName;
        this.currentVersion = currentVersion;
    }
}
