/*
 * Holds the reply to a support-contact request: the "data" object maps to Result, whose single
 * field is the support_tel string, while status fields live in BaseResponseModel. Result stays
 * null when the data key is absent.
 */
package ir.nordetor.pishkhan.logic.webservice.response.publicapi;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class ContactSupportResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    public ContactSupportResponseModel() {this(null);}

    public ContactSupportResponseModel(Result result) {
        // The base call is the same as in the other models: null leading arguments and mask 3.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public ContactSupportResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() {
        return result;
    }

    public final class Result {

        @SerializedName("support_tel")
        public final String supportTel;

        public Result(String supportTel) {
            this.supportTel = supportTel;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String supportTel, int mask, DefaultConstructorMarker marker) {
            // Mask 1 nulls supportTel and mask 0 keeps it; higher bits have no effect here.
            this((mask & 1) != 0 ? null : supportTel);
        }

        public final String getSupportTel() {
            return supportTel;
        }
    }
}
