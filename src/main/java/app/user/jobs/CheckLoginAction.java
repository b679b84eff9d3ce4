package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

/**
 * Runs the check-login call with the token that the job's withAccessToken supplies. Authenticated
 * jobs route their call through such an action, while unauthenticated jobs call the service from
 * their runner directly.
 */
public final class CheckLoginAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final CheckLoginJob.CheckLoginRunner runner;

    @Override
    public Unit invoke(String token) {
        try {
            // A null token throws here, before any network call is made.
            if (token == null) {
                Intrinsics.checkNotNullParameter(token, "token");
                throw null;
            }
            WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
            CheckLoginJob checkLoginJob = this.runner.job;
            // execute() blocks until the response arrives, so this runs on the job's worker thread and
            // never on the UI thread.
            Response response = webServiceManager.checkLogin(token, checkLoginJob.userCode, checkLoginJob.imei, checkLoginJob.packageName, checkLoginJob.currentVersion).execute();
            ApiJob apiJob = this.runner.job;
            Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
            // handleResponse decides whether the success callback runs.
            apiJob.handleResponse(response, new CheckLoginCallback(this));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public CheckLoginAction(CheckLoginJob.CheckLoginRunner runner) {
        super(1);
        this.runner = runner;
    }

    // Passes checked exceptions of the blocking call on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
