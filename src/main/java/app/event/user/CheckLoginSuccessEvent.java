/*
 * Carries a successful check-login result: the ApiJob and its CheckLoginResponseModel. Both are
 * handed to BaseSuccessEvent and also kept in typed public fields, and only those two fields drive
 * equals, hashCode and toString.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.CheckLoginResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class CheckLoginSuccessEvent extends BaseSuccessEvent {
    public CheckLoginSuccessEvent(ApiJob job, CheckLoginResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final CheckLoginResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckLoginSuccessEvent)) return false;

        CheckLoginSuccessEvent other = (CheckLoginSuccessEvent) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // Null parts add 0, so a job hash of 2 and a response hash of 5 give 31*2+5 = 67.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CheckLoginSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
