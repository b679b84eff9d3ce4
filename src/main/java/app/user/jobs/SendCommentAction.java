package app.user.jobs;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

/**
 * Sends the comment with the token from the job's withAccessToken, along with types, message, package
 * and version.
 */
public final class SendCommentAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final SendCommentJob.SendCommentRunner runner;

    @Override
    public Unit invoke(String token) {
        try {
            // A null token throws here, before the request is built.
            if (token == null) {
                Intrinsics.checkNotNullParameter(token, "token");
                throw null;
            }
            WebServiceManager webServiceManager = WebServiceManager.INSTANCE;
            SendCommentJob sendCommentJob = this.runner.job;
            // execute() blocks until the response arrives, so this runs on the job's worker thread.
            Response response = webServiceManager.sendComment(token, sendCommentJob.types, sendCommentJob.message, sendCommentJob.packageName, sendCommentJob.currentVersion).execute();
            ApiJob apiJob = this.runner.job;
            Intrinsics.checkExpressionValueIsNotNull((Object) response, "response");
            // The callback fires only if handleResponse accepts the response.
            apiJob.handleResponse(response, new SendCommentCallback(this));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public SendCommentAction(SendCommentJob.SendCommentRunner runner) {
        super(1);
        this.runner = runner;
    }

    // Passes checked exceptions of the blocking call on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
