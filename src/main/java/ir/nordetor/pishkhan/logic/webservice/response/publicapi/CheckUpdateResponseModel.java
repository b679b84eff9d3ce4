/*
 * Maps the update-check reply: Gson reads the "data" object into a nested Result holding a version
 * name, a download address and a numeric validity flag, while the status fields come from
 * BaseResponseModel. Callers read getResult() and then the Result getters, and any value can be
 * null when its key is absent.
 */
package ir.nordetor.pishkhan.logic.webservice.response.publicapi;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class CheckUpdateResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    public CheckUpdateResponseModel() {this(null);}

    public CheckUpdateResponseModel(Result result) {
        // The base class gets null for its first two arguments, mask 3 (bits 1 and 2 set) and a
        // null last argument.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public CheckUpdateResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() { return result; }

    public final class Result {

        @SerializedName("new_version")
        public final String newVersion;

        @SerializedName("download_url")
        public final String downloadUrl;

        /**
         * Boxed, so an absent value stays null rather than turning into 0.
         */
        @SerializedName("current_version_is_valid")
        public final Integer currentVersionIsValid;

        public Result(String newVersion, String downloadUrl, Integer currentVersionIsValid) {
            this.newVersion = newVersion;
            this.downloadUrl = downloadUrl;
            this.currentVersionIsValid = currentVersionIsValid;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String newVersion, String downloadUrl, Integer currentVersionIsValid, int mask,
                DefaultConstructorMarker marker) {
            // Bit 1 is newVersion, bit 2 is downloadUrl and bit 4 is currentVersionIsValid; for
            // example, mask 5 yields Result(null, downloadUrl, null).
            this((mask & 1) != 0 ? null : newVersion, (mask & 2) != 0 ? null : downloadUrl,
                    (mask & 4) != 0 ? null : currentVersionIsValid);
        }

        public final Integer getCurrentVersionIsValid() {
            return currentVersionIsValid;
        }

        public final String getDownloadUrl() {
            return downloadUrl;
        }

        public final String getNewVersion() {
            return newVersion;
        }
    }

}
