/*
 * Posts a CheckUpdateSuccessEvent to the default EventBus when given a check-update response
 * model. The event pairs the response with the CheckUpdateJob, reached through the stored
 * request's getJob.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.CheckUpdateSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.publicapi.CheckUpdateResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class CheckUpdateCallback extends Lambda<Unit> implements Function1<CheckUpdateResponseModel, Unit> {

    @Override()
    public Unit invoke(CheckUpdateResponseModel responseModel) {
        EventBus.getDefault().post(new CheckUpdateSuccessEvent(this.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    public CheckUpdateCallback(@NotNull CheckUpdateJob.CheckUpdateRequest request) {
        // Arity 1: the single argument is the response model.
        super(1);
        this.request = request;
    }

    public final CheckUpdateJob.CheckUpdateRequest request;
}
