package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

/**
 * Runs the logout call with the token that the job's withAccessToken supplies, then passes the
 * response to handleResponse.
 */
public final class LogoutAppAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final LogoutAppJob.LogoutAppRunner runner;

    @Override
    public Unit invoke(String token) {
        try {
            // A null token throws before any request is made.
            if (token == null) {
                Intrinsics.checkNotNullParameter(token, "token");
                throw null;
            }
            WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
            LogoutAppJob logoutAppJob = this.runner.job;
            // execute() blocks until the server answers, so this must run on the job's worker thread.
            Response response = webServiceManager.logoutApp(token, logoutAppJob.userCode, logoutAppJob.imei, logoutAppJob.packageName, logoutAppJob.currentVersion).execute();
            ApiJob apiJob = this.runner.job;
            Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
            // The callback runs only if handleResponse accepts the response.
            apiJob.handleResponse(response, new LogoutAppCallback(this));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public LogoutAppAction(LogoutAppJob.LogoutAppRunner runner) {
        super(1);
        this.runner = runner;
    }

    // Passes checked exceptions of the blocking call on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
