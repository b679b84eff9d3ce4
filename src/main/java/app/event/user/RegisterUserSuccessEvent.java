/*
 * Event for a successful user registration. It pairs the ApiJob with its
 * RegisterUserResponseModel, gives both to the base constructor, and stores them in typed fields.
 * Value equality and the hash are built from these two fields together.
 */
package app.event.user;

import app.event.BaseSuccessEvent;
import app.job.ApiJob;
import ir.nordetor.pishkhan.logic.webservice.response.user.RegisterUserResponseModel;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterUserSuccessEvent extends BaseSuccessEvent {
    public RegisterUserSuccessEvent(ApiJob job, RegisterUserResponseModel responseModel) {
        super(job, responseModel);

        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;
    public final RegisterUserResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegisterUserSuccessEvent)) return false;

        RegisterUserSuccessEvent other = (RegisterUserSuccessEvent) o;
        // Intrinsics.areEqual is null-safe: a null job equals only another null job.
        return Intrinsics.areEqual(job, other.job)
            && Intrinsics.areEqual(responseModel, other.responseModel);
    }

    @Override
    public int hashCode() {
        int result = job != null ? job.hashCode() : 0;
        // For example, a job hash of 3 and a response hash of 4 give 31*3+4 = 97; a null field
        // adds 0.
        result = 31 * result + (responseModel != null ? responseModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RegisterUserSuccessEvent(job=" + job + ", responseModel=" + responseModel + ")";
    }
}
