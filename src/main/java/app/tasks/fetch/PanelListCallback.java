package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.success.GetPanelListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a success event for the panel list, tagged with the job reached through the fetcher.
 */
public final class PanelListCallback extends h_2 implements l_2<GetPanelListResponseModel, k_2> {

    @Override()
    public k_2 invoke(GetPanelListResponseModel responseModel) {
        // Two hops lead to GetPanelListJob.
        EventBus.getDefault().post(new GetPanelListSuccessEvent(this.request.request.getJob(), responseModel));
        return k_2.a;
    }

    public PanelListCallback(@NotNull PanelListFetcher request) {
        super(1);
        this.request = request;
    }

    public final PanelListFetcher request;
}
