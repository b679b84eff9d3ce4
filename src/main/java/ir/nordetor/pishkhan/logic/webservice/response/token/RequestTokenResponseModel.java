/*
 * Wraps the token request reply, whose payload sits under the "result" key rather than the "data"
 * key used by the sibling models; Result carries one "access" string.
 */
package ir.nordetor.pishkhan.logic.webservice.response.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class RequestTokenResponseModel extends BaseResponseModel {

    @SerializedName("result")
    public final Result result;

    public RequestTokenResponseModel() { this(null); }

    public RequestTokenResponseModel(Result result) {
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public RequestTokenResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() { return result; }

    public final class Result {

        /**
         * Kept as an opaque string; nothing here checks its form or expiry.
         */
        @SerializedName("access")
        public final String access;

        public Result(String access) {
            this.access = access;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String access, int mask, DefaultConstructorMarker marker) {
            // Only bit 1 counts, so mask 1 gives Result(null) and mask 2 keeps access.
            this((mask & 1) != 0 ? null : access);
        }

        public final String getAccess() { return access; }
    }
}
