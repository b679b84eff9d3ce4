package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.success.PanelSetUserPassSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.PanelSetUserPassResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a success event after panel credentials are set, carrying the job.
 */
public final class PanelSetUserPassCallback extends h_2 implements l_2<PanelSetUserPassResponseModel, k_2> {

    @Override()
    public k_2 invoke(PanelSetUserPassResponseModel responseModel) {
        // Two hops lead to PanelSetUserPassJob.
        EventBus.getDefault().post(new PanelSetUserPassSuccessEvent(this.request.request.getJob(), responseModel));
        return k_2.a;
    }

    public PanelSetUserPassCallback(@NotNull PanelSetUserPassFetcher request) {
        super(1);
        this.request = request;
    }

    public final PanelSetUserPassFetcher request;
}
