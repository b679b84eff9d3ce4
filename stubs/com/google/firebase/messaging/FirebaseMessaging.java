// Stands in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
// which needs Google's servers and Play services. Topic subscriptions are kept in this process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes this install to topic; the Task completes once it is recorded. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
