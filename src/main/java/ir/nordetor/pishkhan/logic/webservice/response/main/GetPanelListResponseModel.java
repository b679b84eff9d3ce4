/*
 * Models the reply that lists panels: the inherited state and description plus a data list of
 * Result entries, each holding id, title, status and url strings. id and status are kept as
 * strings, so any numeric or enumerated meaning is left to whoever reads the list.
 */
package ir.nordetor.pishkhan.logic.webservice.response.main;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

import java.util.List;

public final class GetPanelListResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final List<Result> result;

    public GetPanelListResponseModel() {
        // Mask 1 nulls the only argument, so the list starts null rather than empty, and getResult
        // can return null.
        this(null, 1, null);
    }

    public GetPanelListResponseModel(final List<Result> result) {
        // Mask 3 leaves statusCode and message null in the base class.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask leaves the matching argument null.
    public GetPanelListResponseModel(List result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final List<Result> getResult() {
        return this.result;
    }

    public final class Result {

        @SerializedName("id")
        public final String id;

        @SerializedName("title")
        public final String title;

        @SerializedName("status")
        public final String status;

        @SerializedName("url")
        public final String url;

        public Result(String id, String title, String status, String url) {
            this.id = id;
            this.title = title;
            this.status = status;
            this.url = url;
        }

        // Each set bit in mask leaves the matching argument null.
        public Result(String id, String title, String status, String url, int mask, DefaultConstructorMarker marker) {
            // Bits 1, 2, 4 and 8 null id, title, status and url in that order; for example, mask 6
            // keeps only id and url.
            this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : status, (mask & 8) != 0 ? null : url);
        }

        public final String getId() {
            return this.id;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getUrl() {
            return this.url;
        }
    }
}
