package app.user.jobs;

import app.job.ApiJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Queued request that registers the push token for a user. Both fields are required and final, so
 * a copy sends the same request.
 */
public final class RefreshFirebaseTokenJob extends ApiJob {
    public final String firebaseToken;
    public final String userCode;

    public RefreshFirebaseTokenJob(String jobId, String userCode, String firebaseToken) {
        super(jobId, (String) null, true, 2);
        // A null argument throws and names itself; the fields are set only after all checks pass.
        if (jobId == null) {
            Intrinsics.a("jobId");
            throw null;
        } else if (userCode == null) {
            Intrinsics.a("userCode");
            throw null;
        } else if (firebaseToken != null) {
            this.userCode = userCode;
            this.firebaseToken = firebaseToken;
        } else {
            Intrinsics.a("firebaseToken");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Keeps the same jobId, so a retried job is still linked to the original request.
        return new RefreshFirebaseTokenJob(jobId, this.userCode, this.firebaseToken);
    }

    @Override
    public void onRun() {
        // Goes through execute because the call needs the auth token.
        ApiJob.start$default(this, false, new RefreshFirebaseTokenRunner(), 1, null);
    }

    public final class RefreshFirebaseTokenRunner extends Lambda implements Function0<Unit> {
        public final RefreshFirebaseTokenJob job;

        @Override
        public Unit invoke() {
            RefreshFirebaseTokenJob refreshFirebaseTokenJob = this.job;
            refreshFirebaseTokenJob.execute(new RefreshFirebaseTokenAction(this));
            return Unit.INSTANCE;
        }

        public RefreshFirebaseTokenRunner() {
            super(0);
            this.job = RefreshFirebaseTokenJob.this;
        }
    }
}
