/*
 * Holds the fields of an error reply read from JSON: the state and description strings plus a
 * nested data object with a download URL and a new version string. The SerializedName keys tie
 * JSON names to the Java fields, so renaming a field keeps the wire format but changing a key does
 * not. Every constructor ends in the three-argument one, and the masked constructors only choose
 * which arguments become null first.
 */
package ir.nordetor.pishkhan.logic.webservice.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseErrorResponseModel {

    @SerializedName("state")
    public final String statusCode;

    @SerializedName("description")
    public final String message;

    @SerializedName("data")
    public final Result result;

    public BaseErrorResponseModel() {
        // Mask 7 is 1|2|4, so all three fields start null; the marker argument is passed as null
        // and is not read.
        this(null, null, null, 7, null);
    }

    public BaseErrorResponseModel(String statusCode, String message, final Result result) {
        this.statusCode = statusCode;
        this.message = message;
        this.result = result;
    }

    // Each set bit in mask leaves the matching argument null.
    public BaseErrorResponseModel(String statusCode, String message, Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : statusCode, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : result);
    }

    public final String getMessage() {
        return this.message;
    }

    public final Result getResult() {
        return this.result;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Result is an inner class, so each instance belongs to an enclosing BaseErrorResponseModel;
     * its two final fields are set once in the constructor and read through the getters.
     */
    public final class Result {

        @SerializedName("download_url")
        public final String downloadUrl;

        @SerializedName("new_version")
        public final String newVersion;

        public Result(String downloadUrl, String newVersion) {
            this.downloadUrl = downloadUrl;
            this.newVersion = newVersion;
        }

        // Each set bit in mask leaves the matching argument null.
        public Result(String downloadUrl, String newVersion, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : downloadUrl, (mask & 2) != 0 ? null : newVersion);
        }

        public final String getDownloadUrl() {
            return this.downloadUrl;
        }

        public final String getNewVersion() {
            return this.newVersion;
        }
    }
}
