/*
 * Describes a comment submission of types, message, packageName and currentVersion, sent with an
 * access token. onRun hands a SendCommentRunner to withNetwork, and the runner passes a
 * SendCommentAction to withAccessToken. The action makes the blocking call and routes the response
 * through handleResponse to SendCommentCallback, which posts the success event.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCommentJob extends ApiJob {
    public final String currentVersion;
    public final String message;
    public final String packageName;
    public final String types;

    public SendCommentJob(String jobId, String types, String message, String packageName, String currentVersion) {
        // jobId reaches the superclass before its null check. Each null argument makes
        // checkNotNullParameter throw naming it, and the fields are set only when all four are
        // present.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (types == null) {
            Intrinsics.checkNotNullParameter(types, "types");
            throw null;
        } else if (message == null) {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        } else if (currentVersion != null) {
            this.types = types;
            this.message = message;
            this.packageName = packageName;
            this.currentVersion = currentVersion;
        } else {
            Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Rebuilds the job with the same jobId and values through the constructor, so the copy
        // passes the same checks.
        return new SendCommentJob(jobId, this.types, this.message, this.packageName, this.currentVersion);
    }

    @Override
    public void onRun() {
        // Sending needs the token, so the runner goes through withAccessToken.
        withNetwork(true, new SendCommentRunner());
    }

    public final class SendCommentRunner extends Lambda<Unit> implements Function0<Unit> {
        public final SendCommentJob job;

        @Override
        public Unit invoke() {
            SendCommentJob sendCommentJob = this.job;
            sendCommentJob.withAccessToken(new SendCommentAction(this));
            return Unit.INSTANCE;
        }

        public SendCommentRunner() {
            super(0);
            // Captures the enclosing job, whose fields SendCommentAction reads through runner.job.
            this.job = SendCommentJob.this;
        }
    }
}
