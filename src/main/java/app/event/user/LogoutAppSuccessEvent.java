/*
 * Wraps a finished logout call as an event holding the ApiJob and its LogoutAppResponseModel. The
 * base class gets both values, and the typed fields give direct access to the logout response. Two
 * events are equal only when both fields match.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.LogoutAppResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutAppSuccessEvent extends BaseSuccessEvent {
    public LogoutAppSuccessEvent(ApiJob job, LogoutAppResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final LogoutAppResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this instanceof test admits no subclass and equality stays
        // symmetric.
        if (!(o instanceof LogoutAppSuccessEvent)) return false;

        LogoutAppSuccessEvent other = (LogoutAppSuccessEvent) o;
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        // A null job starts at 0. With a job hash of 0 and a response hash of 9, the result is
        // 31*0+9 = 9.
        int result = job != null ? job.hashCode() : 0;
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LogoutAppSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
