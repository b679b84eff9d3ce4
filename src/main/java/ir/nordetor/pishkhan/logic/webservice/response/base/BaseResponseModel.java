package ir.nordetor.pishkhan.logic.webservice.response.base;

import b.g.c.b0.b_2;

import g.o.c.e_2;

public abstract class BaseResponseModel {

    @b_2("state")
    public final String statusCode;

    @b_2("description")
    public final String message;

    public BaseResponseModel() {
        // Mask 3 sets bits 1 and 2, so both statusCode and message start null.
        this(null, null, 3, null);
    }

    public BaseResponseModel(String statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    // Each set bit in mask leaves the matching argument null.
    public BaseResponseModel(String statusCode, String message, int mask, e_2 marker) {
        this((mask & 1) != 0 ? null : statusCode, (mask & 2) != 0 ? null : message);
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }
}
