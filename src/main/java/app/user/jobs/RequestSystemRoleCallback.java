/*
 * Turns a parsed system-role response into a RequestSystemRoleSuccessEvent on the default
 * EventBus. The event is paired with the job reached through action.runner.job.
 * RequestSystemRoleAction creates this callback and hands it to handleResponse.
 */
package app.user.jobs;

import app.event.user.RequestSystemRoleSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.RequestSystemRoleResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class RequestSystemRoleCallback extends Lambda<Unit> implements Function1<RequestSystemRoleResponseModel, Unit> {
    public final RequestSystemRoleAction action;

    @Override
    public Unit invoke(RequestSystemRoleResponseModel requestSystemRoleResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        RequestSystemRoleJob requestSystemRoleJob = this.action.runner.job;
        // Throws if the model is null, so a RequestSystemRoleSuccessEvent always holds a model.
        Intrinsics.checkExpressionValueIsNotNull((Object) requestSystemRoleResponseModel, "responseModel");
        eventBus.post(new RequestSystemRoleSuccessEvent(requestSystemRoleJob, requestSystemRoleResponseModel));
        return Unit.INSTANCE;
    }

    public RequestSystemRoleCallback(RequestSystemRoleAction action) {
        super(1);
        this.action = action;
    }
}
