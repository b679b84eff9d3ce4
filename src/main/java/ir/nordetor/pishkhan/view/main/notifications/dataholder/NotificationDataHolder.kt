/*
 * Wraps one notification entity as a data holder for a recycler adapter.
 */
package ir.nordetor.pishkhan.view.main.notifications.dataholder

import lib.recycler.adapter.BaseDataHolder
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity

/**
 * As a data class, two holders are equal when their entities are equal.
 */
data class NotificationDataHolder(val notification: NotificationEntity) : BaseDataHolder()
