package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the apps list; it needs a token, so the call goes through withAccessToken.
 */
public final class GetAppsListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy keeps the jobId and has no other state.
        return new GetAppsListJob(jobId);
    }

    @Override()
    public void onRun() {
        withNetwork(true, new GetAppsListRequest());
    }

    final class GetAppsListRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            // The fetcher runs only once withAccessToken supplies a token.
            GetAppsListJob.this.withAccessToken(new AppsListFetcher(this));
            return Unit.INSTANCE;
        }

        public GetAppsListRequest() {
            super(0);
        }

        // gives the fetcher access to the job that started this request
        GetAppsListJob getJob() {
            return GetAppsListJob.this;
        }
    }

    public GetAppsListJob(@NotNull String jobId) {
        super(jobId, Priority.NORMAL, true);
    }
}
