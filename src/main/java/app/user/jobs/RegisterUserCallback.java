/*
 * Turns a parsed registration response into a RegisterUserSuccessEvent on the default EventBus,
 * paired with the job that sent it. The job is reached through runner.job, because
 * RegisterUserRunner calls the service itself with no action in between.
 */
package app.user.jobs;

import app.event.user.RegisterUserSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.RegisterUserResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class RegisterUserCallback extends Lambda<Unit> implements Function1<RegisterUserResponseModel, Unit> {
    public final RegisterUserJob.RegisterUserRunner runner;

    @Override
    public Unit invoke(RegisterUserResponseModel registerUserResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        RegisterUserJob registerUserJob = this.runner.job;
        // Throws if the model is null, so the event is posted only with a model present.
        Intrinsics.checkExpressionValueIsNotNull((Object) registerUserResponseModel, "responseModel");
        eventBus.post(new RegisterUserSuccessEvent(registerUserJob, registerUserResponseModel));
        return Unit.INSTANCE;
    }

    public RegisterUserCallback(RegisterUserJob.RegisterUserRunner runner) {
        super(1);
        this.runner = runner;
    }
}
