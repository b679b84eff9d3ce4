// Stands in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which needs Google's
// servers and Play services. The token is made once per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // Completes at once with a token made per process, unlike Firebase, whose task completes
        // later.
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
