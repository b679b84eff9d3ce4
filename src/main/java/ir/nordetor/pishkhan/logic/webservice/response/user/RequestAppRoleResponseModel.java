/*
 * Empty reply model for an app role request; all data comes from BaseResponseModel.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class RequestAppRoleResponseModel extends BaseResponseModel {

    public RequestAppRoleResponseModel() { super(null, null, 3, null); }
}
