package app.event;

import app.job.ApiJob;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

/**
 * Base class for the success events of an ApiJob; the event id is taken from the job.
 */
public abstract class BaseSuccessEvent extends BaseJobEvent {

    public BaseSuccessEvent(ApiJob baseJob, BaseResponseModel baseResponseModel) {
        // Null checks run first, so a null job fails by name before its jobId is read.
        super(requireParams(baseJob, "baseJob", baseResponseModel, "baseResponseModel").jobId);
    }
}
