/*
 * Sends a panel's new username and password for a package. It takes the token, then reads the
 * package name, panel id and both credentials from the PanelSetUserPassJob behind its request. It
 * makes a blocking call and passes the response with a PanelSetUserPassCallback to that job's
 * handleResponse.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Sends new panel credentials for a package and panel, using the token from withAccessToken.
 */
public final class PanelSetUserPassFetcher extends Lambda<Unit> implements Function1<String, Unit> {

    @Override()
    public Unit invoke(String token) {
        try {
            WebServiceManager manager = WebServiceManager.INSTANCE;
            String packageName = this.request.getJob().packageName;
            String panelId = this.request.getJob().panelId;
            // The arguments go in this order: token, package name, panel id, username, password.
            // The job's title is not sent.
            Response response = manager.panelSetUserPass(token, packageName, panelId, this.request.getJob().panelUsername, this.request.getJob().panelPassword).execute();
            // The callback keeps this fetcher so it can find the job when the event is posted.
            this.request.getJob().handleResponse(response, new PanelSetUserPassCallback(this));
            return Unit.INSTANCE;
        }
        catch (Throwable t) {
            // rethrow always throws, so this outer throw is never reached and only ends the branch
            // for the compiler.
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
        // The erased cast lets any throwable, including checked ones, leave invoke unchanged.
        throw (T) thrown;
    }
}
