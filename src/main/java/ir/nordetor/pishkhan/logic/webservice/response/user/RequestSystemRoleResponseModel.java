/*
 * System role reply with no added fields; its status data comes only from BaseResponseModel.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class RequestSystemRoleResponseModel extends BaseResponseModel {

    public RequestSystemRoleResponseModel() { super(null, null, 3, null); }
}
