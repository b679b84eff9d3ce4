/*
 * Reports that a request to register a user succeeded. It holds the ApiJob and its
 * RequestRegisterUserResponseModel, passes them to the base class, and also stores them typed.
 * Identity is defined by these two values alone, through equals, hashCode and toString.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestRegisterUserResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class RequestRegisterUserSuccessEvent extends BaseSuccessEvent {
    public RequestRegisterUserSuccessEvent(ApiJob job, RequestRegisterUserResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final RequestRegisterUserResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any object of another type, including a different success event carrying the same job,
        // is never equal to this one.
        if (!(o instanceof RequestRegisterUserSuccessEvent)) return false;

        RequestRegisterUserSuccessEvent other = (RequestRegisterUserSuccessEvent) o;
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // Nulls add 0. Both fields null give a hash of 0; a job hash of 2 and a null response give
        // 62.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestRegisterUserSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
