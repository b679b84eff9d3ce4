package app.tasks.fetch;

import g.k_2;
import g.o.c.h_2;

import app.job.ApiJob;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the apps list; it needs a token, so the call goes through withToken.
 */
public final class GetAppsListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy keeps the jobId and has no other state.
        return new GetAppsListJob(jobId);
    }

    @Override()
    public void execute() {
        ApiJob.runRequest(this, false, new GetAppsListRequest(), 1, null);
    }

    final class GetAppsListRequest extends h_2 implements g.o.b.a_2<k_2> {
        @Override()
        public k_2 invoke() {
            // The fetcher runs only once withToken supplies a token.
            GetAppsListJob.this.withToken(new AppsListFetcher(this));
            return k_2.a;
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
        super(jobId, null, true, 2);
    }
}
