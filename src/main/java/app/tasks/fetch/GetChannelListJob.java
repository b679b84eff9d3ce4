package app.tasks.fetch;

import g.k_2;
import g.o.c.h_2;

import app.job.ApiJob;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the channel list with an auth token obtained through withToken.
 */
public final class GetChannelListJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // Only jobId is copied, since the job has no other fields.
        return new GetChannelListJob(jobId);
    }

    @Override()
    public void execute() {
        ApiJob.runRequest(this, false, new GetChannelListRequest(), 1, null);
    }

    final class GetChannelListRequest extends h_2 implements g.o.b.a_2<k_2> {
        @Override()
        public k_2 invoke() {
            // The network call is deferred until a token is available.
            GetChannelListJob.this.withToken(new ChannelListFetcher(this));
            return k_2.a;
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
        super(jobId, null, true, 2);
    }
}
