/*
 * Receives Firebase Cloud Messaging data messages and keeps the backend informed of this device's
 * messaging token. A message whose majorType and minorType are both NOTIFICATION is saved as a
 * NotificationEntity on a background thread and shown as a system notification, built with the
 * context and notification manager of the shared NotificationHelper instance. The token is sent
 * from two places: when the service is created, and when Firebase reports a new token. Both
 * schedule a RefreshFirebaseTokenJob only while PreferenceManager holds a user code.
 */
package ir.nordetor.pishkhan.logic.firebase;

import androidx.core.app.NotificationCompat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.singleton.SingletonHolder;
import app.job.ApiJob;
import app.user.jobs.RefreshFirebaseTokenJob;
import app.common.base.logic.notification.ImageNotificationTask;
import app.common.base.logic.notification.NotificationHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.logic.notification.NotificationIntentService;
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity;
import ir.nordetor.pishkhan.model.pref.PreferenceManager;

import app.common.base.logic.notification.InsertNotificationAction;

import java.util.Map;

import lib.shared.common.ext.android.util.helpers.Helpers;

import org.jetbrains.anko.AsyncKt;

import kotlin.text.StringsKt;

/**
 * Class MyFirebaseMessagingService: firebase class to received msg
 * it also override {onNewToken} to renew token among server
 */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     * It stores the notification and shows it to the user
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // print data to LogCat
        Map<String, String> data = remoteMessage.getData();
        // A message with an empty data map is ignored entirely: nothing is logged, stored or
        // shown.
        if (!data.isEmpty()) {
            Log.d("fireBaseToken11", remoteMessage.getData().toString());

            String majorType = remoteMessage.getData().get("majorType");
            // Both type keys must equal NOTIFICATION exactly, case included; a missing key or any
            // other value drops the message without a trace.
            if (majorType != null && !StringsKt.isBlank(majorType)
                    && "NOTIFICATION".equals(majorType)) {

                String minorType = remoteMessage.getData().get("minorType");
                if (minorType != null && !StringsKt.isBlank(minorType)
                        && "NOTIFICATION".equals(minorType)) {

                    // get instance
                    SingletonHolder holder = NotificationHelper.Companion;
                    Context context = getApplicationContext();
                    // NotificationHelper is obtained through its singleton holder using the
                    // application context, and its context and notificationManager are used for
                    // everything below.
                    NotificationHelper instance = (NotificationHelper) holder.getInstance(context);

                    // Each of these may be null when its key is absent; title and text are passed
                    // on as they are, while imageUrl and destinationUrl decide the branches below.
                    String notifTitle = remoteMessage.getData().get("title");
                    String notifText = remoteMessage.getData().get("text");
                    String imageUrl = remoteMessage.getData().get("imageUrl");
                    String destinationUrl = remoteMessage.getData().get("destinationUrl");

                    // save to database
                    com.aminography.primecalendar.PrimeCalendar date = new com.aminography.primecalendar.persian.PersianCalendar();
                    // Id 0 is passed for a new row, so the table assigns the id.
                    NotificationEntity notificationEntity =
                            new NotificationEntity(0, notifTitle, notifText, imageUrl, date.getTimeInMillis());
                    // The insert runs asynchronously, so the row may not be written yet when the
                    // notification appears; the stored time is the PersianCalendar instant at
                    // receipt, in milliseconds.
                    AsyncKt.doAsync(instance, null, new InsertNotificationAction(instance, notificationEntity));

                    // creating notification instance builder
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(instance.context, "pishkhan_app_1");
                    builder.setContentTitle(notifTitle);

                    // Private visibility shows the notification on a secure lock screen but hides
                    // its content there.
                    builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    builder.setCategory(NotificationCompat.CATEGORY_PROMO);
                    // The channel id matches the one given to the builder constructor; on Android
                    // 8 and above the notification is posted only if a channel with this id
                    // exists.
                    builder.setChannelId("pishkhan_app_1");

                    builder.setSmallIcon(R.drawable.ic_logo_flat);

                    // open app on click on notification
                    PendingIntent innerPendingIntent;

                    // get destination intent
                    if (destinationUrl != null) {
                        // A destination URL opens whatever activity handles the VIEW intent for
                        // that URI; NEW_TASK is needed because the start comes from a non-activity
                        // context, and CLEAR_TASK replaces that handler's existing task.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(destinationUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        innerPendingIntent = PendingIntent.getActivity(
                                instance.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        // Without a destination URL, a tap starts NotificationIntentService, which
                        // accepts only the MAIN action and reads these two extras by these exact
                        // key names.
                        Intent intent = new Intent(instance.context, NotificationIntentService.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.putExtra("NOTIFICATION_TITLE", notifTitle);
                        intent.putExtra("NOTIFICATION_CONTENT", notifText);
                        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with
                        // an equal service intent reuses this PendingIntent and overwrites its
                        // extras, so an earlier notification can open with newer title and text.
                        innerPendingIntent = PendingIntent.getService(
                                instance.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    builder.setContentIntent(innerPendingIntent);

                    builder.setContentText(notifText);
                    builder.setOngoing(false);
                    builder.setAutoCancel(true);
                    // Clearing the builder's action list leaves the notification with no action
                    // buttons.
                    builder.mActions.clear();

                    // show the notification right away when there is no image to load
                    if (imageUrl == null || AsyncKt.doAsync(instance, null,
                            new ImageNotificationTask(imageUrl, instance, builder)) == null
                    ) {
                        // The fixed id 10 makes each notification shown here replace the previous
                        // one instead of stacking. This runs when imageUrl is null or doAsync
                        // returned null; otherwise the builder is handed to ImageNotificationTask
                        // and this method does not post it.
                        instance.notificationManager.notify(10, builder.build());
                    }
                }
            }
        }
    }

    // send the current token to the server when the service starts
    @Override
    public void onCreate() { super.onCreate();
        // get current token
        try {
            // Runs each time the service is created, so the current token is sent on every start
            // and not only when it changes; the lookup is asynchronous and the listener fires
            // later.
            FirebaseInstanceId instId = FirebaseInstanceId.getInstance();
            Task<InstanceIdResult> task = instId.getInstanceId();
            OnCompleteListener<InstanceIdResult> onComplete = new OnCompleteListener<InstanceIdResult>() {
                @Override
                public final void onComplete(Task<InstanceIdResult> it) {
                    // A failed task, a null result or a null token ends here with no retry.
                    if (it.isSuccessful()) {
                        InstanceIdResult result = it.getResult();
                        if (result != null) {
                            String token = result.getToken();
                            if (token != null) {
                                SingletonHolder holder = PreferenceManager.Companion;
                                Context context = MyFirebaseMessagingService.this.getApplicationContext();
                                PreferenceManager sp = (PreferenceManager) holder.getInstance(context);
                                // A null user code skips scheduling, so a token obtained before
                                // login is not sent from this path.
                                if (sp.getUserCode() != null) {
                                    String firebaseTokenHashed = Helpers.createJobId(token);
                                    SingletonHolder holder2 = PreferenceManager.Companion;
                                    Context context2 = MyFirebaseMessagingService.this.getApplicationContext();
                                    PreferenceManager sp2 = (PreferenceManager) holder2.getInstance(context2);
                                    String userCode = sp2.getUserCode();

                                    // The id from Helpers.createJobId, the user code and the raw
                                    // token together make up the job's arguments.
                                    ApiJob job = new RefreshFirebaseTokenJob(firebaseTokenHashed, userCode, token);
                                    Context context3 = MyFirebaseMessagingService.this.getApplicationContext();
                                    job.scheduleJob(context3);
                                }
                            }
                        }
                    }
                }
            };
            // With the main-thread executor, the listener and its preference reads run on the UI
            // thread.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onComplete);

        } catch (Exception e) {
            // ignore exceptions
        }

    }

    /**
     * sends the new token to the server when a user is logged in
     *
     * @param token new firebase token
     */
    @Override
    public void onNewToken(String token) {
        // send new token to the server and renew it
        SingletonHolder holder = PreferenceManager.Companion;
        Context context = getApplicationContext();
        PreferenceManager sp = (PreferenceManager) holder.getInstance(context);
        // Same check and job as the listener in onCreate, but run directly with the token Firebase
        // passes in.
        if (sp.getUserCode() != null) {
            String firebaseTokenHashed = Helpers.createJobId(token);
            SingletonHolder holder2 = PreferenceManager.Companion;
            Context context2 = getApplicationContext();
            PreferenceManager sp2 = (PreferenceManager) holder2.getInstance(context2);
            String userCode = sp2.getUserCode();
            ApiJob job = new RefreshFirebaseTokenJob(firebaseTokenHashed, userCode, token);
            Context context3 = getApplicationContext();
            job.scheduleJob(context3);
        }
    }
}
