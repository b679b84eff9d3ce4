/*
 * Queues a panel-list request for one app package. onRun gives withNetwork a GetPanelListRequest.
 * That request asks withAccessToken to run a PanelListFetcher, which reads appPackageName from
 * this job through getJob. The job is then handed the response in handleResponse.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import org.jetbrains.annotations.NotNull;

public final class GetPanelListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy keeps jobId and appPackageName, so it asks for the same package's panels.
        return new GetPanelListJob(jobId, this.appPackageName);
    }

    @Override()
    public void onRun() {
        withNetwork(true, new GetPanelListRequest());
    }

    final class GetPanelListRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            // The request waits until withAccessToken provides a token.
            GetPanelListJob.this.withAccessToken(new PanelListFetcher(this));
            return Unit.INSTANCE;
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
        // Panel-list jobs run at NORMAL priority with the boolean flag set to true.
        super(jobId, Priority.NORMAL, true);
        this.appPackageName = appPackageName;
    }
}
