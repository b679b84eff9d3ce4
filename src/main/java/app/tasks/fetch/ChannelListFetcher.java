/*
 * Makes the channel-list call on behalf of a GetChannelListJob. invoke passes the token to
 * getChannelList, waits on execute, and hands the response with a new ChannelListCallback to the
 * job's handleResponse.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a token from withAccessToken and loads the channel list with it.
 */
public final class ChannelListFetcher extends Lambda<Unit> implements Function1<String, Unit> {

    @Override()
    public Unit invoke(String token) {
        try {
            // The token is passed as given.
            Response response = WebServiceManager.INSTANCE.getChannelList(token).execute();
            this.request.getJob().handleResponse(response, new ChannelListCallback(this));
            return Unit.INSTANCE;
        }
        catch (Throwable t) {
            // rethrow never returns, so the outer throw only closes the branch for the compiler.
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
        // The erased cast lets a checked exception escape invoke without a throws clause.
        throw (T) thrown;
    }
}
