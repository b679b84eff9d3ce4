/*
 * Signals that a Firebase token refresh call succeeded. It holds the ApiJob and its
 * RefreshFirebaseTokenResponseModel, passes both to BaseSuccessEvent, and keeps them in typed
 * fields. equals, hashCode and toString read only those two fields, never anything in the base
 * class.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.RefreshFirebaseTokenResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshFirebaseTokenSuccessEvent extends BaseSuccessEvent {
    public RefreshFirebaseTokenSuccessEvent(ApiJob job, RefreshFirebaseTokenResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final RefreshFirebaseTokenResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshFirebaseTokenSuccessEvent)) return false;

        RefreshFirebaseTokenSuccessEvent other = (RefreshFirebaseTokenSuccessEvent) o;
        // The job is checked first, and the response is compared only when the jobs match, with
        // nulls counting as equal.
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // Multiplying by 31 makes the order matter: a job hash of 1 and a response hash of 2 give
        // 33, while 2 and 1 give 63.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefreshFirebaseTokenSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
