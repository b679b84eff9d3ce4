/*
 * Describes a check-login request that sends userCode, imei, packageName and currentVersion
 * together with an access token. onRun hands a CheckLoginRunner to withNetwork. The runner asks
 * withAccessToken for a token and passes it a CheckLoginAction, which makes the blocking call.
 * That action's CheckLoginCallback posts the success event. The four strings are fixed at
 * construction, and the action reads them later through runner.job.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckLoginJob extends ApiJob {
    public final String currentVersion;
    public final String imei;
    public final String packageName;
    public final String userCode;

    public CheckLoginJob(String jobId, String userCode, String imei, String packageName, String currentVersion) {
        // The superclass gets jobId before it is null-checked. Each check below calls
        // checkNotNullParameter, which throws naming the parameter, so the throw null after it is
        // not reached.
        super(jobId, Priority.NORMAL, true);
        if (jobId == null) {
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            throw null;
        } else if (userCode == null) {
            Intrinsics.checkNotNullParameter(userCode, "userCode");
            throw null;
        } else if (imei == null) {
            Intrinsics.checkNotNullParameter(imei, "imei");
            throw null;
        } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        } else if (currentVersion != null) {
            this.userCode = userCode;
            this.imei = imei;
            this.packageName = packageName;
            this.currentVersion = currentVersion;
        } else {
            Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
            throw null;
        }
    }

    @Override
    public ApiJob copy() {
        // Rebuilds the job through the constructor with the same jobId and field values, so the
        // copy passes the same null checks.
        return new CheckLoginJob(jobId, this.userCode, this.imei, this.packageName, this.currentVersion);
    }

    @Override
    public void onRun() {
        // The token is needed here, so the runner goes through withAccessToken, which hands a token to
        // CheckLoginAction.
        withNetwork(true, new CheckLoginRunner());
    }

    public final class CheckLoginRunner extends Lambda<Unit> implements Function0<Unit> {
        public final CheckLoginJob job;

        @Override
        public Unit invoke() {
            CheckLoginJob checkLoginJob = this.job;
            checkLoginJob.withAccessToken(new CheckLoginAction(this));
            return Unit.INSTANCE;
        }

        public CheckLoginRunner() {
            super(0);
            // Binds the runner to the enclosing job, whose fields the action later reads through
            // runner.job.
            this.job = CheckLoginJob.this;
        }
    }
}
