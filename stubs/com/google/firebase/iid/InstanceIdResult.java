// Stands in for Firebase's InstanceIdResult (com.google.firebase:firebase-iid): this install's
// messaging token.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
