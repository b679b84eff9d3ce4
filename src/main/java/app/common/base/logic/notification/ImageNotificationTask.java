package app.common.base.logic.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Background step that loads the notification image into the builder, then shows the notification
 * on the main thread; a failed download shows it without the image.
 */
public final class ImageNotificationTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<NotificationHelper>, Unit> {
    public final String imageUrl;
    public final NotificationHelper managerHolder;
    public final NotificationCompat.Builder builder;

    public ImageNotificationTask(String imageUrl, NotificationHelper managerHolder, NotificationCompat.Builder builder) {
        // Arity 1, since the async receiver is the only argument.
        super(1);
        this.imageUrl = imageUrl;
        this.managerHolder = managerHolder;
        this.builder = builder;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<NotificationHelper> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // The stream is closed once reading ends, whether decoding succeeds or throws.
        try (InputStream stream = new URL(imageUrl).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode, and the builder then has no
            // image.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }
        } catch (Exception e) {
            // shown without the image
        }
        // Runs after the try in every case, so the notification is posted even when the image
        // failed.
        AsyncKt.uiThread(receiver, new ReloadAction(this));
        return Unit.INSTANCE;
    }
}
