/*
 * Success event pairing an ApiJob with the channel-list response model it returned. The job's id
 * flows up through BaseSuccessEvent to become jobId. The job and model are also stored here, and
 * two events count as the same when both match.
 */
package app.event.success;

import app.event.BaseSuccessEvent;

import app.job.ApiJob;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel;

public final class GetChannelListSuccessEvent extends BaseSuccessEvent {

    public GetChannelListSuccessEvent(ApiJob job, GetChannelListResponseModel responseModel){
        // requireParams rejects a null job or model before the superclass reads jobId from the
        // job, naming the failing argument "job" or "responseModel".
        super(requireParams(job, "job", responseModel, "responseModel"), responseModel);
        this.job = job;
        this.responseModel = responseModel;
    }

    public final ApiJob job;

    public final GetChannelListResponseModel responseModel;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetChannelListSuccessEvent) {
                GetChannelListSuccessEvent other = (GetChannelListSuccessEvent) o;
                // The check is null-safe on both sides: equal jobs with equal models, or nulls in
                // matching places, count as equal.
                if (Intrinsics.areEqual(this.job, other.job) && Intrinsics.areEqual(this.responseModel, other.responseModel)) {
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
        ApiJob job = this.job;
        // The job's hash is scaled by 31 before the model's hash is added, so swapping the two
        // values changes the result.
        int result = (job != null ? job.hashCode() : 0) * 31;
        GetChannelListResponseModel responseModel = this.responseModel;
        return result + (responseModel != null ? responseModel.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetChannelListSuccessEvent(job=");
        sb.append(this.job);
        sb.append(", responseModel=");
        sb.append(this.responseModel);
        sb.append(")");
        return sb.toString();
    }

}
