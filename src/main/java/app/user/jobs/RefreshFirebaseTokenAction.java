/*
 * Runs the Firebase-token refresh call with the auth token that RefreshFirebaseTokenJob's
 * withAccessToken passes in, sending the job's userCode and firebaseToken. The response goes to
 * handleResponse along with a RefreshFirebaseTokenCallback, which posts the success event. Any
 * throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class RefreshFirebaseTokenAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final RefreshFirebaseTokenJob.RefreshFirebaseTokenRunner runner;

    @Override
    public Unit invoke(String token) {
        try {
            // A null token stops the call before any request is made, because
            // checkNotNullParameter throws naming token.
            if (token == null) {
                Intrinsics.checkNotNullParameter(token, "token");
                throw null;
            }
            WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
            RefreshFirebaseTokenJob refreshFirebaseTokenJob = this.runner.job;
            // Only userCode and firebaseToken are sent besides the auth token. execute() blocks until
            // the response arrives, so this runs on the worker thread.
            Response response = webServiceManager.refreshFirebaseToken(token, refreshFirebaseTokenJob.userCode, refreshFirebaseTokenJob.firebaseToken).execute();
            ApiJob apiJob = this.runner.job;
            // If execute() returned null, this throws before handleResponse sees the response.
            Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
            apiJob.handleResponse(response, new RefreshFirebaseTokenCallback(this));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The 1 passed to Lambda is the arity, matching the single token parameter.
     */
    public RefreshFirebaseTokenAction(RefreshFirebaseTokenJob.RefreshFirebaseTokenRunner runner) {
        super(1);
        this.runner = runner;
    }

    // Passes checked exceptions of the blocking call on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
