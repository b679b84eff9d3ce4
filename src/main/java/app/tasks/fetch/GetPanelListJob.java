package app.tasks.fetch;

import g.k_2;
import g.o.c.h_2;

import app.job.ApiJob;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the panel list for one app package, with authentication.
 */
public final class GetPanelListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy keeps both jobId and appPackageName, so a retry targets the same app.
        return new GetPanelListJob(jobId, this.appPackageName);
    }

    @Override()
    public void execute() {
        ApiJob.runRequest(this, false, new GetPanelListRequest(), 1, null);
    }

    final class GetPanelListRequest extends h_2 implements g.o.b.a_2<k_2> {
        @Override()
        public k_2 invoke() {
            // The request waits until withToken provides a token.
            GetPanelListJob.this.withToken(new PanelListFetcher(this));
            return k_2.a;
        }

        public GetPanelListRequest() {
            super(0);
        }

        // gives the fetcher access to the job that started this request
        GetPanelListJob getJob() {
            return GetPanelListJob.this;
        }
    }

    @NotNull
    public final String appPackageName;

    public GetPanelListJob(@NotNull String jobId, @NotNull String appPackageName) {
        super(jobId, null, true, 2);
        this.appPackageName = appPackageName;
    }
}
