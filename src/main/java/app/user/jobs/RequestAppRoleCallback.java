/*
 * Turns a parsed app-role response into a RequestAppRoleSuccessEvent on the default EventBus,
 * paired with the job that sent it. The job is reached through runner.job, since
 * RequestAppRoleRunner calls the service itself.
 */
package app.user.jobs;

import app.event.user.RequestAppRoleSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.RequestAppRoleResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class RequestAppRoleCallback extends Lambda<Unit> implements Function1<RequestAppRoleResponseModel, Unit> {
    public final RequestAppRoleJob.RequestAppRoleRunner runner;

    @Override
    public Unit invoke(RequestAppRoleResponseModel requestAppRoleResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        RequestAppRoleJob requestAppRoleJob = this.runner.job;
        // A null model throws before posting, so each posted event holds a real model.
        Intrinsics.checkExpressionValueIsNotNull((Object) requestAppRoleResponseModel, "responseModel");
        eventBus.post(new RequestAppRoleSuccessEvent(requestAppRoleJob, requestAppRoleResponseModel));
        return Unit.INSTANCE;
    }

    public RequestAppRoleCallback(RequestAppRoleJob.RequestAppRoleRunner runner) {
        super(1);
        this.runner = runner;
    }
}
