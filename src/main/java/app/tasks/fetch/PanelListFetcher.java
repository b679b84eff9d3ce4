package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the panels for the job's app package, using a token from withAccessToken.
 */
public final class PanelListFetcher extends Lambda<Unit> implements Function1<String, Unit> {

    @Override()
    public Unit invoke(String token) {
        try {
            // Blocking; the package name comes from the job, so copies query the same app.
            Response response = WebServiceManager.INSTANCE.getPanelList(token, this.request.getJob().appPackageName).execute();
            this.request.getJob().handleResponse(response, new PanelListCallback(this));
            return Unit.INSTANCE;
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
