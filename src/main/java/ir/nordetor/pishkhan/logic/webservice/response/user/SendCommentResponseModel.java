/*
 * Reply to sending a comment: the "data" object holds one numeric id, mapped to Result, alongside
 * the status fields of BaseResponseModel.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class SendCommentResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    /**
     * Starts with no payload, so result stays null until it is filled.
     */
    public SendCommentResponseModel() {this(null);}

    public SendCommentResponseModel(Result result) {
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public SendCommentResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() {
        return result;
    }

    public final class Result {

        /**
         * Boxed Integer, so a missing or null id stays null instead of 0; callers must check it
         * before unboxing.
         */
        @SerializedName("id")
        public final Integer id;

        public Result(Integer id) {
            this.id = id;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(Integer id, int mask, DefaultConstructorMarker marker) {
            // Mask 1 discards id and gives Result(null); any other bit is ignored.
            this((mask & 1) != 0 ? null : id);
        }

        public final Integer getId() {
            return id;
        }
    }

}
