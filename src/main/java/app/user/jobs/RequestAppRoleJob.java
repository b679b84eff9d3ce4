package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import m.d0;

/**
 * Queued app-role request identified by phone number, not user code. It is sent without an auth
 * token, so the runner calls the service directly.
 */
public final class RequestAppRoleJob extends ApiJob {
    public final String packageName;
    public final String phoneNumber;
    public final String reasonDescription;

    public RequestAppRoleJob(String jobId, String phoneNumber, String packageName, String reasonDescription) {
        super(jobId, (String) null, true, 2);
        // Each argument is null-checked in order; the first missing one is reported and no field
        // is assigned.
        if (jobId == null) {
            Intrinsics.a("jobId");
            throw null;
        } else if (phoneNumber == null) {
            Intrinsics.a("phoneNumber");
            throw null;
        } else if (packageName == null) {
            Intrinsics.a("packageName");
            throw null;
        } else if (reasonDescription != null) {
            this.phoneNumber = phoneNumber;
            this.packageName = packageName;
            this.reasonDescription = reasonDescription;
        } else {
            Intrinsics.a("reasonDescription");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // The copy keeps jobId and the fields, so a retry repeats the same request.
        return new RequestAppRoleJob(jobId, this.phoneNumber, this.packageName, this.reasonDescription);
    }

    @Override
    public void onRun() {
        // Started without execute, because this call takes no token.
        ApiJob.start$default(this, false, new RequestAppRoleRunner(), 1, null);
    }

    public final class RequestAppRoleRunner extends Lambda implements Function0<Unit> {
        public final RequestAppRoleJob job;

        @Override
        public Unit invoke() {
            try {
                // This call sends no token. f() blocks, so this must run on a worker thread.
                d0 response = WebServiceManager.INSTANCE.requestAppRole(this.job.phoneNumber, this.job.packageName, this.job.reasonDescription).f();
                ApiJob apiJob = this.job;
                Intrinsics.a((Object) response, "response");
                // handleResponse decides whether RequestAppRoleCallback runs.
                apiJob.handleResponse(response, new RequestAppRoleCallback(this));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public RequestAppRoleRunner() {
            super(0);
            this.job = RequestAppRoleJob.this;
        }

        // Passes checked exceptions of the blocking call on unchanged.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
