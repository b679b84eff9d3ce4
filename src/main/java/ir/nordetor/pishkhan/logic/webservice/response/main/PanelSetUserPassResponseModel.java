/*
 * Holds a reply made of the inherited state and description plus a data object with one url
 * string. The outer class and Result both have a constructor that copies its arguments and a
 * masked constructor that nulls chosen arguments before delegating.
 */
package ir.nordetor.pishkhan.logic.webservice.response.main;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class PanelSetUserPassResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    public PanelSetUserPassResponseModel() {
        // Mask 1 nulls result, so the default instance has no data object.
        this(null, 1, null);
    }

    public PanelSetUserPassResponseModel(final Result result) {
        // Mask 3 leaves state and description null, so this constructor sets only the data object.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask leaves the matching argument null.
    public PanelSetUserPassResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() {
        return this.result;
    }

    public final class Result {

        @SerializedName("url")
        public final String url;

        public Result(String url) {
            this.url = url;
        }

        // Each set bit in mask leaves the matching argument null.
        public Result(String url, int mask, DefaultConstructorMarker marker) {
            // Mask 1 turns url into null; a mask without bit 1, such as 0 or 2, passes url through
            // unchanged.
            this((mask & 1) != 0 ? null : url);
        }

        public final String getUrl() {
            return this.url;
        }
    }
}
