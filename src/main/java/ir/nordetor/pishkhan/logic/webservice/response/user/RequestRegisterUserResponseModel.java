/*
 * Models the reply to the registration request step: the "data" object maps to a Result with two
 * strings, new_version and download_url. These are the same keys the update check reads, but
 * without its validity flag. Status fields come from BaseResponseModel.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class RequestRegisterUserResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    /**
     * With no argument the payload starts as null.
     */
    public RequestRegisterUserResponseModel() { this(null); }

    public RequestRegisterUserResponseModel(Result result) {
        // The base class gets null leading arguments and mask 3 (bits 1 and 2).
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public RequestRegisterUserResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() { return result; }

    public final class Result {

        @SerializedName("new_version")
        public final String newVersion;

        @SerializedName("download_url")
        public final String downloadUrl;

        public Result(String newVersion, String downloadUrl) {
            this.newVersion = newVersion;
            this.downloadUrl = downloadUrl;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String newVersion, String downloadUrl, int mask, DefaultConstructorMarker marker) {
            // Bit 1 clears newVersion and bit 2 clears downloadUrl; mask 3 gives Result(null,
            // null), and mask 2 keeps only newVersion.
            this((mask & 1) != 0 ? null : newVersion, (mask & 2) != 0 ? null : downloadUrl);
        }

        public final String getDownloadUrl() {
            return downloadUrl;
        }

        public final String getNewVersion() {
            return newVersion;
        }
    }
}
