/*
 * Event for a successful system-role request. It carries the ApiJob and its
 * RequestSystemRoleResponseModel, forwards both to BaseSuccessEvent, and keeps typed copies of the
 * references. Equality, hashing and the text form depend only on those two fields.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestSystemRoleResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class RequestSystemRoleSuccessEvent extends BaseSuccessEvent {
    public RequestSystemRoleSuccessEvent(ApiJob job, RequestSystemRoleResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final RequestSystemRoleResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestSystemRoleSuccessEvent)) return false;

        RequestSystemRoleSuccessEvent other = (RequestSystemRoleSuccessEvent) o;
        // Intrinsics.areEqual returns true for two nulls and otherwise defers to the job's or
        // response's own equals.
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // Equal events give equal hashes: for example, a job hash of 4 and a response hash of 3
        // give 31*4+3 = 127.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestSystemRoleSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
