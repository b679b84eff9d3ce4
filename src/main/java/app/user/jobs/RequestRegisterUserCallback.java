/*
 * Turns a parsed registration-request response into a RequestRegisterUserSuccessEvent on the
 * default EventBus, together with the job that sent it. The job is reached through runner.job,
 * because RequestRegisterUserRunner calls the service directly.
 */
package app.user.jobs;

import app.event.user.RequestRegisterUserSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.RequestRegisterUserResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class RequestRegisterUserCallback extends Lambda<Unit> implements Function1<RequestRegisterUserResponseModel, Unit> {
    public final RequestRegisterUserJob.RequestRegisterUserRunner runner;

    @Override
    public Unit invoke(RequestRegisterUserResponseModel requestRegisterUserResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        RequestRegisterUserJob requestRegisterUserJob = this.runner.job;
        // Throws before posting if the model is null, so subscribers never get an event without a
        // model.
        Intrinsics.checkExpressionValueIsNotNull((Object) requestRegisterUserResponseModel, "responseModel");
        eventBus.post(new RequestRegisterUserSuccessEvent(requestRegisterUserJob, requestRegisterUserResponseModel));
        return Unit.INSTANCE;
    }

    public RequestRegisterUserCallback(RequestRegisterUserJob.RequestRegisterUserRunner runner) {
        super(1);
        this.runner = runner;
    }
}
