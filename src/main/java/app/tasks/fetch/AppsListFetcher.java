package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ir.nordetor.pishkhan.logic.webservice.WebServiceManager;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Runs with an auth token supplied by withAccessToken and fetches the apps list.
 */
public final class AppsListFetcher extends Lambda<Unit> implements Function1<String, Unit> {

    @Override()
    public Unit invoke(String token) {
        try {
            // Blocking call; it runs off the main thread inside the job.
            Response response = WebServiceManager.INSTANCE.getAppsList(token).execute();
            this.request.getJob().handleResponse(response, new AppsListCallback(this));
            return Unit.INSTANCE;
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
