/*
 * Turns a parsed token-refresh response into a RefreshFirebaseTokenSuccessEvent on the default
 * EventBus. The event is paired with the job reached through action.runner.job, which is two hops
 * back from this callback. RefreshFirebaseTokenAction creates the callback and hands it to
 * handleResponse.
 */
package app.user.jobs;

import app.event.user.RefreshFirebaseTokenSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.RefreshFirebaseTokenResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class RefreshFirebaseTokenCallback extends Lambda<Unit> implements Function1<RefreshFirebaseTokenResponseModel, Unit> {
    public final RefreshFirebaseTokenAction action;

    @Override
    public Unit invoke(RefreshFirebaseTokenResponseModel refreshFirebaseTokenResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        RefreshFirebaseTokenJob refreshFirebaseTokenJob = this.action.runner.job;
        // A null model throws here, so subscribers never get an event without one.
        Intrinsics.checkExpressionValueIsNotNull((Object) refreshFirebaseTokenResponseModel, "responseModel");
        eventBus.post(new RefreshFirebaseTokenSuccessEvent(refreshFirebaseTokenJob, refreshFirebaseTokenResponseModel));
        return Unit.INSTANCE;
    }

    public RefreshFirebaseTokenCallback(RefreshFirebaseTokenAction action) {
        super(1);
        this.action = action;
    }
}
