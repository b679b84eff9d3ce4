package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import m.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a token from withToken and loads the channel list with it.
 */
public final class ChannelListFetcher extends h_2 implements l_2<String, k_2> {

    @Override()
    public k_2 invoke(String token) {
        try {
            // Blocking network call; it must run on a worker thread.
            d0 response = WebServiceManager.INSTANCE.getChannelList(token).f();
            this.request.getJob().handleResponse(response, new ChannelListCallback(this));
            return k_2.a;
        }
        catch (Throwable t) {
            // The throwable is rethrown unchanged.
            throw rethrow(t);
        }
    }

    public ChannelListFetcher(@NotNull GetChannelListJob.GetChannelListRequest request) {
        super(1);
        this.request = request;
    }

    public final GetChannelListJob.GetChannelListRequest request;

    // rethrows checked exceptions of the blocking call without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
