/*
 * Turns a parsed send-comment response into a SendCommentSuccessEvent on the default EventBus,
 * paired with the job reached through action.runner.job. SendCommentAction creates this callback
 * and hands it to handleResponse.
 */
package app.user.jobs;

import app.event.user.SendCommentSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.user.SendCommentResponseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class SendCommentCallback extends Lambda<Unit> implements Function1<SendCommentResponseModel, Unit> {
    public final SendCommentAction action;

    @Override
    public Unit invoke(SendCommentResponseModel sendCommentResponseModel) {
        EventBus eventBus = EventBus.getDefault();
        SendCommentJob sendCommentJob = this.action.runner.job;
        // A null model throws before posting, so no SendCommentSuccessEvent goes out without one.
        Intrinsics.checkExpressionValueIsNotNull((Object) sendCommentResponseModel, "responseModel");
        eventBus.post(new SendCommentSuccessEvent(sendCommentJob, sendCommentResponseModel));
        return Unit.INSTANCE;
    }

    public SendCommentCallback(SendCommentAction action) {
        super(1);
        this.action = action;
    }
}
