/*
 * Sends a registration request with userMobile, packageName and currentVersion and no access
 * token. onRun hands a RequestRegisterUserRunner to withNetwork, and the runner blocks on the
 * service call. The runner then passes the response to handleResponse with a
 * RequestRegisterUserCallback, which posts the success event. The fields are fixed at construction
 * and read only by the runner.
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

public final class RequestRegisterUserJob extends ApiJob {
    public final String currentVersion;
    public final String packageName;
    public final String userMobile;

    public RequestRegisterUserJob(String jobId, String userMobile, String packageName, String currentVersion) {
        // jobId is passed up before it is checked. The checks run in parameter order and stop at
        // the first null, which checkNotNullParameter names in its exception.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (userMobile == null) {
            Intrinsics.checkNotNullParameter(userMobile, "userMobile");
            throw null;
        } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        } else if (currentVersion != null) {
            this.userMobile = userMobile;
            this.packageName = packageName;
            this.currentVersion = currentVersion;
        } else {
            Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Creates an equal job through the constructor, keeping the same jobId, so the copy passes
        // the same checks.
        return new RequestRegisterUserJob(jobId, this.userMobile, this.packageName, this.currentVersion);
    }

    @Override
    public void onRun() {
        // No token is needed here, so the runner is passed directly to withNetwork.
        withNetwork(true, new RequestRegisterUserRunner());
    }

    public final class RequestRegisterUserRunner extends Lambda<Unit> implements Function0<Unit> {
        public final RequestRegisterUserJob job;

        @Override
        public Unit invoke() {
            try {
                WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
                RequestRegisterUserJob requestRegisterUserJob = this.job;
                // execute() blocks until the response arrives, so this is kept off the UI thread.
                Response response = webServiceManager.requestRegisterUser(requestRegisterUserJob.userMobile, requestRegisterUserJob.packageName, requestRegisterUserJob.currentVersion).execute();
                ApiJob apiJob = this.job;
                // A null response throws here rather than reaching handleResponse.
                Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
                apiJob.handleResponse(response, new RequestRegisterUserCallback(this));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                // Exceptions from execute(), from the null check or from handleResponse all pass
                // through rethrow unchanged.
                throw rethrow(thrown);
            }
        }

        public RequestRegisterUserRunner() {
            super(0);
            // The runner keeps the enclosing job, which supplies the request fields and receives
            // the response.
            this.job = RequestRegisterUserJob.this;
        }

        // Passes checked exceptions of the blocking call on unchanged.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
