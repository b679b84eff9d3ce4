package app.common.base.logic.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.singleton.SingletonHolder;

import ir.nordetor.pishkhan.R;

/**
 * Shows the app's notifications; the channel the messaging service names is created here.
 */
public final class NotificationHelper {
    /**
     * Every notification this helper posts uses this channel, and on API 26+ a different id is a
     * different channel.
     */
    public static final String CHANNEL_ID = "pishkhan_app_1";

    public static final Companion Companion = new Companion();

    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        // Without the channel, API 26+ drops every notification posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so doing it on every
            // construction adds no duplicates.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Singleton instance
     */
    public static final class Companion extends SingletonHolder<NotificationHelper, Context> {
        public Companion() {
            // Instances are built by NotificationHelperFactory from the Context argument.
            super(NotificationHelperFactory.INSTANCE);
        }
    }
}
