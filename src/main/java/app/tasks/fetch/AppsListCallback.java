package app.tasks.fetch;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.success.GetAppsListSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a success event for the apps list, carrying the job reached through fetcher, then request.
 */
public final class AppsListCallback extends h_2 implements l_2<GetAppsListResponseModel, k_2> {

    @Override()
    public k_2 invoke(GetAppsListResponseModel responseModel) {
        // The two hops reach GetAppsListJob through AppsListFetcher.request.
        EventBus.getDefault().post(new GetAppsListSuccessEvent(this.request.request.getJob(), responseModel));
        return k_2.a;
    }

    public AppsListCallback(@NotNull AppsListFetcher request) {
        super(1);
        this.request = request;
    }

    public final AppsListFetcher request;
}
