/*
 * Posts a GetAppsListSuccessEvent to the default EventBus when given an apps-list response model.
 * The job comes from the fetcher, then its request, then getJob.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.success.GetAppsListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class AppsListCallback extends Lambda<Unit> implements Function1<GetAppsListResponseModel, Unit> {

    @Override()
    public Unit invoke(GetAppsListResponseModel responseModel) {
        EventBus.getDefault().post(new GetAppsListSuccessEvent(this.fetcher.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    public AppsListCallback(@NotNull AppsListFetcher fetcher) {
        // Arity 1: the single argument is the response model.
        super(1);
        this.fetcher = fetcher;
    }

    public final AppsListFetcher fetcher;
}
