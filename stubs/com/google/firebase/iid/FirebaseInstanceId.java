// Stands in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which needs Google's
// servers and Play services. The id and token are made once per install and kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        synchronized (this) {
            SharedPreferences prefs = applicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            String token = prefs.getString("token", null);
            if (id == null || token == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
                token = id + ":" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).putString("token", token).apply();
            }
            return Tasks.forResult(new InstanceIdResult(id, token));
        }
    }

    // The real SDK gets the application from its init provider; the running process's application
    // serves here.
    private static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        throw new IllegalStateException("No application context");
    }
}
