/*
 * Posts a GetChannelListSuccessEvent to the default EventBus when given a channel-list response
 * model. The event pairs the model with the GetChannelListJob, reached through the fetcher's
 * request.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.success.GetChannelListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class ChannelListCallback extends Lambda<Unit> implements Function1<GetChannelListResponseModel, Unit> {

    @Override()
    public Unit invoke(GetChannelListResponseModel responseModel) {
        EventBus.getDefault().post(new GetChannelListSuccessEvent(this.fetcher.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    public ChannelListCallback(@NotNull ChannelListFetcher fetcher) {
        // Arity 1: the single argument is the response model.
        super(1);
        this.fetcher = fetcher;
    }

    public final ChannelListFetcher fetcher;
}
