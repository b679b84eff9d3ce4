/*
 * Sends an app-role request made of phoneNumber, packageName and reasonDescription. onRun hands a
 * RequestAppRoleRunner to withNetwork. The runner calls requestAppRole directly and blocks on
 * execute(). It then gives the response to handleResponse with a RequestAppRoleCallback, which
 * posts the success event.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class RequestAppRoleJob extends ApiJob {
    public final String packageName;
    public final String phoneNumber;
    public final String reasonDescription;

    public RequestAppRoleJob(String jobId, String phoneNumber, String packageName, String reasonDescription) {
        // The superclass receives jobId before the checks. A null in any of the four parameters
        // makes checkNotNullParameter throw naming it, so no field is left unset.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (phoneNumber == null) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            throw null;
        } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        } else if (reasonDescription != null) {
            this.phoneNumber = phoneNumber;
            this.packageName = packageName;
            this.reasonDescription = reasonDescription;
        } else {
            Intrinsics.checkNotNullParameter(reasonDescription, "reasonDescription");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Copies through the constructor with the same jobId and values, so the same non-null rule
        // holds for the copy.
        return new RequestAppRoleJob(jobId, this.phoneNumber, this.packageName, this.reasonDescription);
    }

    @Override
    public void onRun() {
        // The runner goes straight to withNetwork, with no withAccessToken step.
        withNetwork(true, new RequestAppRoleRunner());
    }

    public final class RequestAppRoleRunner extends Lambda<Unit> implements Function0<Unit> {
        public final RequestAppRoleJob job;

        @Override
        public Unit invoke() {
            try {
                // This call sends no token. execute() blocks, so this must run on a worker thread.
                Response response = WebServiceManager.INSTANCE.requestAppRole(this.job.phoneNumber, this.job.packageName, this.job.reasonDescription).execute();
                ApiJob apiJob = this.job;
                // Throws if execute() returned null, so handleResponse always gets a response
                // object.
                Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
                apiJob.handleResponse(response, new RequestAppRoleCallback(this));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                // Any throwable from the call, the null check or handleResponse leaves invoke
                // unchanged.
                throw rethrow(thrown);
            }
        }

        public RequestAppRoleRunner() {
            super(0);
            // Binds the runner to the job whose three fields form the request.
            this.job = RequestAppRoleJob.this;
        }

        // Passes checked exceptions of the blocking call on unchanged.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
