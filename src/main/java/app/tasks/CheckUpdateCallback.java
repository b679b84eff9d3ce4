package app.tasks;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.CheckUpdateSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.publicapi.CheckUpdateResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Turns a parsed check-update response into a success event on the default EventBus, tagged with
 * the job that issued the request.
 */
public final class CheckUpdateCallback extends h_2 implements l_2<CheckUpdateResponseModel, k_2> {

    @Override()
    public k_2 invoke(CheckUpdateResponseModel responseModel) {
        // Subscribers tell requests apart by the job instance the event carries.
        EventBus.getDefault().post(new CheckUpdateSuccessEvent(this.request.getJob(), responseModel));
        return k_2.a;
    }

    public CheckUpdateCallback(@NotNull CheckUpdateJob.CheckUpdateRequest request) {
        // Arity 1 matches the single response argument of invoke.
        super(1);
        this.request = request;
    }

    public final CheckUpdateJob.CheckUpdateRequest request;
}
