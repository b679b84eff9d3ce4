/*
 * Reply to a file upload: the "data" object maps to Result, which reports the file's id, url and
 * type as three strings, next to the status fields of BaseResponseModel. Each value may be null if
 * its key is absent.
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

public final class SendFilesResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    public SendFilesResponseModel() {this(null);}

    public SendFilesResponseModel(Result result) {
        // The base class gets null leading arguments, mask 3 and a null last argument.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public SendFilesResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() {
        return result;
    }

    public final class Result {

        @SerializedName("file_id")
        public final String fileId;

        @SerializedName("file_url")
        public final String fileUrl;

        @SerializedName("file_type")
        public final String fileType;

        public Result(String fileId, String fileUrl, String fileType) {
            this.fileId = fileId;
            this.fileUrl = fileUrl;
            this.fileType = fileType;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String fileId, String fileUrl, String fileType, int mask, DefaultConstructorMarker marker) {
            // Bits 1, 2 and 4 clear fileId, fileUrl and fileType in that order; mask 6 keeps only
            // fileId, and mask 7 clears all three.
            this((mask & 1) != 0 ? null : fileId, (mask & 2) != 0 ? null : fileUrl, (mask & 4) != 0 ? null : fileType);
        }

        /**
         * Getters return the fields as stored, with no copying or parsing.
         */
        public final String getFileId() { return fileId; }

        public final String getFileType() { return fileType; }

        public final String getFileUrl() { return fileUrl; }
    }

}
