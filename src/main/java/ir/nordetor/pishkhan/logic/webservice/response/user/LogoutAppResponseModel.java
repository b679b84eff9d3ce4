/*
 * Logout reply with no payload of its own; only BaseResponseModel's fields apply.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class LogoutAppResponseModel extends BaseResponseModel {

    public LogoutAppResponseModel() { super(null, null, 3, null); }
}
