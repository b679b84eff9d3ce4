/*
 * Event that pairs a failed ApiJob with the error response model it produced; the job's id becomes
 * the event's jobId through BaseJobEvent. Equality, hashing and the text form use both fields and
 * nothing else.
 */
package app.event;

import app.job.ApiJob;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseErrorResponseModel;

public final class BaseFailureEvent extends BaseJobEvent {
    public final ApiJob baseJob;
    public final BaseErrorResponseModel baseResponseModel;

    public BaseFailureEvent(ApiJob baseJob, BaseErrorResponseModel baseResponseModel) {
        // Both arguments are null-checked before the superclass constructor runs, so the jobId
        // read here never comes from a null job.
        super(requireParams(baseJob, "baseJob", baseResponseModel, "baseResponseModel").jobId);

        this.baseJob = baseJob;
        this.baseResponseModel = baseResponseModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BaseFailureEvent) {
                BaseFailureEvent other = (BaseFailureEvent) o;
                if (Intrinsics.areEqual(this.baseJob, other.baseJob) && Intrinsics.areEqual(this.baseResponseModel, other.baseResponseModel)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ApiJob baseJob = this.baseJob;
        // Combines the two field hashes as job * 31 + response; for example, hashes 2 and 5 give
        // 67. A null field would count as 0.
        int result = (baseJob != null ? baseJob.hashCode() : 0) * 31;
        BaseErrorResponseModel baseResponseModel = this.baseResponseModel;
        return result + (baseResponseModel != null ? baseResponseModel.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BaseFailureEvent(baseJob=");
        sb.append(this.baseJob);
        sb.append(", baseResponseModel=");
        sb.append(this.baseResponseModel);
        sb.append(")");
        return sb.toString();
    }

}
