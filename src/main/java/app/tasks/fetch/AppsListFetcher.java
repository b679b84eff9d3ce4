package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import m.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Runs with an auth token supplied by withToken and fetches the apps list.
 */
public final class AppsListFetcher extends h_2 implements l_2<String, k_2> {

    @Override()
    public k_2 invoke(String token) {
        try {
            // Blocking call; it runs off the main thread inside the job.
            d0 response = WebServiceManager.INSTANCE.getAppsList(token).f();
            this.request.getJob().handleResponse(response, new AppsListCallback(this));
            return k_2.a;
        }
        catch (Throwable t) {
            // Checked exceptions are rethrown as they are.
            throw rethrow(t);
        }
    }

    public AppsListFetcher(@NotNull GetAppsListJob.GetAppsListRequest request) {
        super(1);
        this.request = request;
    }

    public final GetAppsListJob.GetAppsListRequest request;

    // rethrows checked exceptions of the blocking call without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
