/*
 * Describes a system-role request of userCode, packageName and reasonDescription that needs an
 * access token. onRun hands a RequestSystemRoleRunner to withNetwork. The runner gives a
 * RequestSystemRoleAction to withAccessToken, and the action sends the request with the token. The
 * response then goes to handleResponse with a RequestSystemRoleCallback, which posts the success
 * event.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestSystemRoleJob extends ApiJob {
    public final String packageName;
    public final String reasonDescription;
    public final String userCode;

    public RequestSystemRoleJob(String jobId, String userCode, String packageName, String reasonDescription) {
        // The superclass gets jobId before it is checked. A null argument makes
        // checkNotNullParameter throw naming it, and the fields are assigned only when all four
        // are non-null.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (userCode == null) {
            Intrinsics.checkNotNullParameter(userCode, "userCode");
            throw null;
        } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        } else if (reasonDescription != null) {
            this.userCode = userCode;
            this.packageName = packageName;
            this.reasonDescription = reasonDescription;
        } else {
            Intrinsics.checkNotNullParameter(reasonDescription, "reasonDescription");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Same jobId and values through the constructor, so the copy keeps them non-null.
        return new RequestSystemRoleJob(jobId, this.userCode, this.packageName, this.reasonDescription);
    }

    @Override
    public void onRun() {
        // Needs the token, so the runner goes through withAccessToken.
        withNetwork(true, new RequestSystemRoleRunner());
    }

    public final class RequestSystemRoleRunner extends Lambda<Unit> implements Function0<Unit> {
        public final RequestSystemRoleJob job;

        @Override
        public Unit invoke() {
            RequestSystemRoleJob requestSystemRoleJob = this.job;
            requestSystemRoleJob.withAccessToken(new RequestSystemRoleAction(this));
            return Unit.INSTANCE;
        }

        public RequestSystemRoleRunner() {
            super(0);
            // Binds the runner to this job, the one the action and the callback reach through
            // runner.job.
            this.job = RequestSystemRoleJob.this;
        }
    }
}
