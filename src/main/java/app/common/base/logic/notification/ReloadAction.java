/*
 * Reposts the notification built by an ImageNotificationTask: given a non-null NotificationHelper,
 * invoke builds the owner's builder and sends the result through the owner's manager holder.
 */
package app.common.base.logic.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda<Unit> implements Function1<NotificationHelper, Unit>
{
    public final ImageNotificationTask owner;
    
    public ReloadAction(final ImageNotificationTask owner) {
        super(1);
        this.owner = owner;
    }
    
    @Override
    public final Unit invoke(final NotificationHelper it) {
        if (it != null) {
            final ImageNotificationTask owner = this.owner;
            // The id is always 10, so each call replaces the notification already shown under that
            // id instead of adding another.
            owner.managerHolder.notificationManager.notify(10, owner.builder.build());
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
    }
}
