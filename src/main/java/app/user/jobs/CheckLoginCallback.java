/*
 * Turns a parsed check-login response into a CheckLoginSuccessEvent on the default EventBus. The
 * event pairs the model with the job reached through action.runner.job, so subscribers can tell
 * which request it answers. CheckLoginAction creates this callback and hands it to handleResponse.
 */
package app.user.jobs;

import app.event.user.CheckLoginSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.CheckLoginResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class CheckLoginCallback extends Lambda<Unit> implements Function1<CheckLoginResponseModel, Unit> {
    public final CheckLoginAction action;

    @Override
    public Unit invoke(CheckLoginResponseModel checkLoginResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        CheckLoginJob checkLoginJob = this.action.runner.job;
        // Throws before anything is posted if the model is null, so no event ever carries a
        // missing model.
        Intrinsics.checkExpressionValueIsNotNull((Object) checkLoginResponseModel, "responseModel");
        eventBus.post(new CheckLoginSuccessEvent(checkLoginJob, checkLoginResponseModel));
        return Unit.INSTANCE;
    }

    public CheckLoginCallback(CheckLoginAction action) {
        super(1);
        this.action = action;
    }
}
