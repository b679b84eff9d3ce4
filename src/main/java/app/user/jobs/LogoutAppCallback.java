/*
 * Turns a parsed logout response into a LogoutAppSuccessEvent on the default EventBus. The event
 * pairs the model with the job reached through action.runner.job. LogoutAppAction creates this
 * callback for handleResponse.
 */
package app.user.jobs;

import app.event.user.LogoutAppSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.LogoutAppResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class LogoutAppCallback extends Lambda<Unit> implements Function1<LogoutAppResponseModel, Unit> {
    public final LogoutAppAction action;

    @Override
    public Unit invoke(LogoutAppResponseModel logoutAppResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        LogoutAppJob logoutAppJob = this.action.runner.job;
        // Throws if the model is null, so the event is posted only with a non-null model.
        Intrinsics.checkExpressionValueIsNotNull((Object) logoutAppResponseModel, "responseModel");
        eventBus.post(new LogoutAppSuccessEvent(logoutAppJob, logoutAppResponseModel));
        return Unit.INSTANCE;
    }

    public LogoutAppCallback(LogoutAppAction action) {
        super(1);
        this.action = action;
    }
}
