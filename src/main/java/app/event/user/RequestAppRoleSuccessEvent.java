/*
 * Represents a successful app-role request. The ApiJob and its RequestAppRoleResponseModel go to
 * BaseSuccessEvent and are also kept in typed public fields. Events with equal jobs and equal
 * responses compare equal and hash alike, whatever the base class holds.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestAppRoleResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class RequestAppRoleSuccessEvent extends BaseSuccessEvent {
    public RequestAppRoleSuccessEvent(ApiJob job, RequestAppRoleResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final RequestAppRoleResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestAppRoleSuccessEvent)) return false;

        RequestAppRoleSuccessEvent other = (RequestAppRoleSuccessEvent) o;
        // Both fields must match under null-safe equality, so one null and one non-null field
        // makes the events unequal.
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // This follows the 31-based scheme used by equals' fields: a job hash of 5 and a response
        // hash of 1 give 156.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestAppRoleSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
