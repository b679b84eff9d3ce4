/*
 * Describes a logout request that sends userCode, imei, packageName and currentVersion with an
 * access token. onRun hands a LogoutAppRunner to withNetwork, and the runner passes a
 * LogoutAppAction to withAccessToken. The action makes the blocking call and gives the response to
 * handleResponse with a LogoutAppCallback, which posts the success event. All four fields are set
 * once in the constructor.
 */
package app.user.jobs;

import app.job.ApiJob;
import app.job.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoutAppJob extends ApiJob {
    public final String currentVersion;
    public final String imei;
    public final String packageName;
    public final String userCode;

    public LogoutAppJob(String jobId, String userCode, String imei, String packageName, String currentVersion) {
        // jobId reaches the superclass before its null check. Each null argument makes
        // checkNotNullParameter throw with that parameter's name, leaving no field set.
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
        // Same jobId and values, built through the constructor again, so the copy keeps the
        // non-null rule.
        return new LogoutAppJob(jobId, this.userCode, this.imei, this.packageName, this.currentVersion);
    }

    @Override
    public void onRun() {
        // Logout needs the token, so the runner goes through withAccessToken.
        withNetwork(true, new LogoutAppRunner());
    }

    public final class LogoutAppRunner extends Lambda<Unit> implements Function0<Unit> {
        public final LogoutAppJob job;

        @Override
        public Unit invoke() {
            LogoutAppJob logoutAppJob = this.job;
            logoutAppJob.withAccessToken(new LogoutAppAction(this));
            return Unit.INSTANCE;
        }

        public LogoutAppRunner() {
            super(0);
            // The runner holds the job that created it, which is the path both the action and the
            // callback use to reach the job's fields.
            this.job = LogoutAppJob.this;
        }
    }
}
