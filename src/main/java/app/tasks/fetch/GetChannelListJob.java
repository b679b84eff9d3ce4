package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the channel list with an auth token obtained through withAccessToken.
 */
public final class GetChannelListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // Only jobId is copied, since the job has no other fields.
        return new GetChannelListJob(jobId);
    }

    @Override()
    public void onRun() {
        withNetwork(true, new GetChannelListRequest());
    }

    final class GetChannelListRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            // The network call is deferred until a token is available.
            GetChannelListJob.this.withAccessToken(new ChannelListFetcher(this));
            return Unit.INSTANCE;
        }

        public GetChannelListRequest() {
            super(0);
        }

        // gives the fetcher access to the job that started this request
        GetChannelListJob getJob() {
            return GetChannelListJob.this;
        }
    }

    public GetChannelListJob(@NotNull String jobId) {
        super(jobId, Priority.NORMAL, true);
    }
}
