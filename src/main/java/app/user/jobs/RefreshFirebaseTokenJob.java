/*
 * Describes a request that registers a new firebaseToken for userCode. onRun hands a
 * RefreshFirebaseTokenRunner to withNetwork, and the runner gives a RefreshFirebaseTokenAction to
 * withAccessToken. The action sends both fields with the auth token and routes the response
 * through handleResponse to RefreshFirebaseTokenCallback.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshFirebaseTokenJob extends ApiJob {
    public final String firebaseToken;
    public final String userCode;

    public RefreshFirebaseTokenJob(String jobId, String userCode, String firebaseToken) {
        // The superclass receives jobId before the checks. A null jobId, userCode or firebaseToken
        // makes checkNotNullParameter throw naming it.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (userCode == null) {
            Intrinsics.checkNotNullParameter(userCode, "userCode");
            throw null;
        } else if (firebaseToken != null) {
            this.userCode = userCode;
            this.firebaseToken = firebaseToken;
        } else {
            Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Copies through the constructor with the same jobId, so the copy carries identical values
        // and passes the same checks.
        return new RefreshFirebaseTokenJob(jobId, this.userCode, this.firebaseToken);
    }

    @Override
    public void onRun() {
        // Goes through withAccessToken because the call needs the auth token.
        withNetwork(true, new RefreshFirebaseTokenRunner());
    }

    public final class RefreshFirebaseTokenRunner extends Lambda<Unit> implements Function0<Unit> {
        public final RefreshFirebaseTokenJob job;

        @Override
        public Unit invoke() {
            RefreshFirebaseTokenJob refreshFirebaseTokenJob = this.job;
            refreshFirebaseTokenJob.withAccessToken(new RefreshFirebaseTokenAction(this));
            return Unit.INSTANCE;
        }

        public RefreshFirebaseTokenRunner() {
            super(0);
            // The inner runner captures the enclosing job, so it can only be created from a job
            // instance, as onRun does.
            this.job = RefreshFirebaseTokenJob.this;
        }
    }
}
