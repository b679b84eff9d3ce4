/*
 * Marks a successful send-comment call. It holds the ApiJob and its SendCommentResponseModel,
 * passes them to the base class, and keeps them in typed fields. Two events match when their jobs
 * and responses are equal under null-safe checks.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.SendCommentResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class SendCommentSuccessEvent extends BaseSuccessEvent {
    public SendCommentSuccessEvent(ApiJob job, SendCommentResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final SendCommentResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendCommentSuccessEvent)) return false;

        // The cast is safe here because the instanceof test above has already rejected every other
        // type.
        SendCommentSuccessEvent other = (SendCommentSuccessEvent) o;
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // A job hash of 1 and a response hash of 1 give 31*1+1 = 32, and null parts add 0.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SendCommentSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
