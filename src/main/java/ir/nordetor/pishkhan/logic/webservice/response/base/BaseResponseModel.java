/*
 * Keeps the state and description strings that the response models in this package inherit, set
 * through the constructors and read back through the two getters.
 */
package ir.nordetor.pishkhan.logic.webservice.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseResponseModel {

    @SerializedName("state")
    public final String statusCode;

    @SerializedName("description")
    public final String message;

    public BaseResponseModel() {
        // Mask 3 sets bits 1 and 2, so both fields start null; the subclasses pass 3 to the masked
        // constructor in the same way.
        this(null, null, 3, null);
    }

    public BaseResponseModel(String statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    // Each set bit in mask leaves the matching argument null.
    public BaseResponseModel(String statusCode, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : statusCode, (mask & 2) != 0 ? null : message);
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }
}
