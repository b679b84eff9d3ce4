package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

/**
 * Sends the system-role request with the token supplied by the job's withAccessToken. This differs
 * from the app-role request, which is sent without a token.
 */
public final class RequestSystemRoleAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final RequestSystemRoleJob.RequestSystemRoleRunner runner;

    @Override
    public Unit invoke(String token) {
        try {
            // A null token throws before any network traffic.
            if (token == null) {
                Intrinsics.checkNotNullParameter(token, "token");
                throw null;
            }
            WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
            RequestSystemRoleJob requestSystemRoleJob = this.runner.job;
            // userCode identifies the user here instead of a phone number. execute() blocks until the
            // server answers.
            Response response = webServiceManager.requestSystemRole(token, requestSystemRoleJob.userCode, requestSystemRoleJob.packageName, requestSystemRoleJob.reasonDescription).execute();
            ApiJob apiJob = this.runner.job;
            Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
            // handleResponse decides whether RequestSystemRoleCallback runs.
            apiJob.handleResponse(response, new RequestSystemRoleCallback(this));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public RequestSystemRoleAction(RequestSystemRoleJob.RequestSystemRoleRunner runner) {
        super(1);
        this.runner = runner;
    }

    // Passes checked exceptions of the blocking call on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
