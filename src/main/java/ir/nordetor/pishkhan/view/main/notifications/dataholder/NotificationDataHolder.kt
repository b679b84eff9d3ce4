package ir.nordetor.pishkhan.view.main.notifications.dataholder

import b.a.a.b_2
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity

/**
 * Equality and hashCode come only from the wrapped notification entity.
 */
data class NotificationDataHolder(val notification: NotificationEntity) : b_2()
