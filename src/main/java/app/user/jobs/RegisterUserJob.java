/*
 * Sends a user registration built from userMobile, confirmCode, clientId, scope and clientName,
 * with no access token. onRun hands a RegisterUserRunner to withNetwork. The runner calls the
 * service directly and blocks on execute(). It then passes the response to handleResponse with a
 * RegisterUserCallback, which posts the success event. The five strings are set once in the
 * constructor and are read only by the runner.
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

public final class RegisterUserJob extends ApiJob {
    public final String clientId;
    public final String clientName;
    public final String confirmCode;
    public final String scope;
    public final String userMobile;

    public RegisterUserJob(String jobId, String userMobile, String confirmCode, String clientId, String scope, String clientName) {
        // jobId goes to the superclass before it is checked. The checks run in parameter order, so
        // when several arguments are null, the first one listed is the one named in the exception.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (userMobile == null) {
            Intrinsics.checkNotNullParameter(userMobile, "userMobile");
            throw null;
        } else if (confirmCode == null) {
            Intrinsics.checkNotNullParameter(confirmCode, "confirmCode");
            throw null;
        } else if (clientId == null) {
            Intrinsics.checkNotNullParameter(clientId, "clientId");
            throw null;
        } else if (scope == null) {
            Intrinsics.checkNotNullParameter(scope, "scope");
            throw null;
        } else if (clientName != null) {
            this.userMobile = userMobile;
            this.confirmCode = confirmCode;
            this.clientId = clientId;
            this.scope = scope;
            this.clientName = clientName;
        } else {
            Intrinsics.checkNotNullParameter(clientName, "clientName");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Builds a fresh job through the constructor with the same jobId and values, so the copy
        // passes the same checks.
        return new RegisterUserJob(jobId, this.userMobile, this.confirmCode, this.clientId, this.scope, this.clientName);
    }

    @Override
    public void onRun() {
        // Unlike the token jobs, the runner is given straight to withNetwork and never goes
        // through withAccessToken.
        withNetwork(true, new RegisterUserRunner());
    }

    public final class RegisterUserRunner extends Lambda<Unit> implements Function0<Unit> {
        public final RegisterUserJob job;

        @Override
        public Unit invoke() {
            // Everything thrown here, including from handleResponse and the callback it receives,
            // passes to rethrow unchanged.
            try {
                WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
                RegisterUserJob registerUserJob = this.job;
                // execute() blocks until the server answers, so this runs on the job's worker thread.
                Response response = webServiceManager.registerUser(registerUserJob.userMobile, registerUserJob.confirmCode, registerUserJob.clientId, registerUserJob.scope, registerUserJob.clientName).execute();
                ApiJob apiJob = this.job;
                // A null response from execute() throws here, before handleResponse is called.
                Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
                apiJob.handleResponse(response, new RegisterUserCallback(this));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public RegisterUserRunner() {
            super(0);
            // Captures the enclosing job, whose fields supply every argument of the registerUser
            // call.
            this.job = RegisterUserJob.this;
        }

        // Passes checked exceptions of the blocking call on unchanged.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
