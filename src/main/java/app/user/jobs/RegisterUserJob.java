package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import m.d0;

/**
 * Queued registration that sends the mobile number and confirmation code with the client fields.
 * It is sent without an auth token, so the runner calls the service itself.
 */
public final class RegisterUserJob extends ApiJob {
    public final String clientId;
    public final String clientName;
    public final String confirmCode;
    public final String scope;
    public final String userMobile;

    public RegisterUserJob(String jobId, String userMobile, String confirmCode, String clientId, String scope, String clientName) {
        super(jobId, (String) null, true, 2);
        // The checks run in declared order and the first null argument is named; no field is set
        // until every check passes.
        if (jobId == null) {
            Intrinsics.a("jobId");
            throw null;
        } else if (userMobile == null) {
            Intrinsics.a("userMobile");
            throw null;
        } else if (confirmCode == null) {
            Intrinsics.a("confirmCode");
            throw null;
        } else if (clientId == null) {
            Intrinsics.a("clientId");
            throw null;
        } else if (scope == null) {
            Intrinsics.a("scope");
            throw null;
        } else if (clientName != null) {
            this.userMobile = userMobile;
            this.confirmCode = confirmCode;
            this.clientId = clientId;
            this.scope = scope;
            this.clientName = clientName;
        } else {
            Intrinsics.a("clientName");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // A copy keeps the id and every field, so a retry sends an identical registration.
        return new RegisterUserJob(jobId, this.userMobile, this.confirmCode, this.clientId, this.scope, this.clientName);
    }

    @Override
    public void onRun() {
        // The runner is started directly; there is no execute or token step here.
        ApiJob.start$default(this, false, new RegisterUserRunner(), 1, null);
    }

    public final class RegisterUserRunner extends Lambda implements Function0<Unit> {
        public final RegisterUserJob job;

        @Override
        public Unit invoke() {
            // No token is passed, because this call happens before the user has one.
            try {
                WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
                RegisterUserJob registerUserJob = this.job;
                // f() blocks until the server answers, so this runs on the job's worker thread.
                d0 response = webServiceManager.registerUser(registerUserJob.userMobile, registerUserJob.confirmCode, registerUserJob.clientId, registerUserJob.scope, registerUserJob.clientName).f();
                ApiJob apiJob = this.job;
                Intrinsics.a((Object) response, "response");
                // The callback fires only if handleResponse accepts the response.
                apiJob.handleResponse(response, new RegisterUserCallback(this));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public RegisterUserRunner() {
            super(0);
            this.job = RegisterUserJob.this;
        }

        // Passes checked exceptions of the blocking call on unchanged.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
