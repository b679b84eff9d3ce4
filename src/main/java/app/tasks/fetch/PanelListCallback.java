/*
 * Posts a GetPanelListSuccessEvent to the default EventBus when given a panel-list response model.
 * The event pairs the model with the GetPanelListJob, reached through fetcher, request and getJob.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.success.GetPanelListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class PanelListCallback extends Lambda<Unit> implements Function1<GetPanelListResponseModel, Unit> {

    @Override()
    public Unit invoke(GetPanelListResponseModel responseModel) {
        EventBus.getDefault().post(new GetPanelListSuccessEvent(this.fetcher.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    public PanelListCallback(@NotNull PanelListFetcher fetcher) {
        // Arity 1: the single argument is the response model.
        super(1);
        this.fetcher = fetcher;
    }

    public final PanelListFetcher fetcher;
}
