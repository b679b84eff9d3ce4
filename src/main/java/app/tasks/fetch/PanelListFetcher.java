package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import m.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the panels for the job's app package, using a token from withToken.
 */
public final class PanelListFetcher extends h_2 implements l_2<String, k_2> {

    @Override()
    public k_2 invoke(String token) {
        try {
            // Blocking; the package name comes from the job, so copies query the same app.
            d0 response = WebServiceManager.INSTANCE.getPanelList(token, this.request.getJob().appPackageName).f();
            this.request.getJob().handleResponse(response, new PanelListCallback(this));
            return k_2.a;
        }
        catch (Throwable t) {
            // The failure is rethrown as it is.
            throw rethrow(t);
        }
    }

    public PanelListFetcher(@NotNull GetPanelListJob.GetPanelListRequest request) {
        super(1);
        this.request = request;
    }

    public final GetPanelListJob.GetPanelListRequest request;

    // rethrows checked exceptions of the blocking call without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
