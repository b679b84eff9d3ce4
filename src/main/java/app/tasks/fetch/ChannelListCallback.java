package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.success.GetChannelListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a success event for the channel list with the job reached through the fetcher's request.
 */
public final class ChannelListCallback extends h_2 implements l_2<GetChannelListResponseModel, k_2> {

    @Override()
    public k_2 invoke(GetChannelListResponseModel responseModel) {
        // Two hops reach GetChannelListJob from the fetcher.
        EventBus.getDefault().post(new GetChannelListSuccessEvent(this.request.request.getJob(), responseModel));
        return k_2.a;
    }

    public ChannelListCallback(@NotNull ChannelListFetcher request) {
        super(1);
        this.request = request;
    }

    public final ChannelListFetcher request;
}
