package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import m.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Sends new panel credentials for a package and panel, using the token from withToken.
 */
public final class PanelSetUserPassFetcher extends h_2 implements l_2<String, k_2> {

    @Override()
    public k_2 invoke(String token) {
        try {
            WebServiceManager manager = WebServiceManager.INSTANCE;
            String packageName = this.request.getJob().packageName;
            String panelId = this.request.getJob().panelId;
            // A blocking call that sends the username and password from the job fields.
            d0 response = manager.panelSetUserPass(token, packageName, panelId, this.request.getJob().panelUsername, this.request.getJob().panelPassword).f();
            // The callback runs only once handleResponse accepts the response.
            this.request.getJob().handleResponse(response, new PanelSetUserPassCallback(this));
            return k_2.a;
        }
        catch (Throwable t) {
            // The throwable is rethrown without wrapping.
            throw rethrow(t);
        }
    }

    public PanelSetUserPassFetcher(@NotNull PanelSetUserPassJob.PanelSetUserPassRequest request) {
        super(1);
        this.request = request;
    }

    public final PanelSetUserPassJob.PanelSetUserPassRequest request;

    // rethrows checked exceptions of the blocking call without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
