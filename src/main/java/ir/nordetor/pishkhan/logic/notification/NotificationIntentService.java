/*
 * Handles taps on notifications that have no destination URL. It reads the title and content
 * extras from a MAIN-action intent and opens MainActivity with them. IntentService runs
 * onHandleIntent on a worker thread, one intent at a time.
 */
package ir.nordetor.pishkhan.logic.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ir.nordetor.pishkhan.view.main.MainActivity;

/**
 * class NotificationIntentService
 */
public final class NotificationIntentService extends IntentService {

    public NotificationIntentService() { super("NotificationIntentService"); }

    /**
     * code executed when the service invoked
     * its get {NOTIFICATION_TITLE} and {NOTIFICATION_CONTENT} and passes them to MainActivity
     */
    @Override
    public void onHandleIntent(Intent intent) {
    if (intent != null) {
          final String action = intent.getAction();
        // The hash test is followed by equals, so only the exact MAIN action passes; any other
        // action, or none, does nothing.
        if (action != null && action.hashCode() == -1173447682 &&
                action.equals("android.intent.action.MAIN")) {
            final String notifTitle = intent.getStringExtra("NOTIFICATION_TITLE");
            final String notifText = intent.getStringExtra("NOTIFICATION_CONTENT");

            boolean isTitleEmpty = notifTitle == null || notifTitle.length() == 0;
            boolean isContentEmpty = notifText == null || notifText.length() == 0;

            // When title and content are both present, both are passed on; a title alone goes with
            // an empty content; with no title, MainActivity is not started even if content is
            // present.
            if (!(isTitleEmpty || isContentEmpty)) {
                MainActivity.Companion companion = MainActivity.Companion;
                Context applicationContext = getApplicationContext();
                Context context = applicationContext;
                String title = notifTitle;
                String content = notifText;

                companion.start(context, title, content);

            } else if (!isTitleEmpty) {
                MainActivity.Companion companion = MainActivity.Companion;
                Context applicationContext = getApplicationContext();
                Context context = applicationContext;
                String title = notifTitle;
                String content = "";

                companion.start(context, title, content);

            }

        }
    }
}
}
