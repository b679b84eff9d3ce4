/*
 * Immutable notification record: id defaults to 0, and date is held as a Long.
 */
package ir.nordetor.pishkhan.model.db.notification

data class NotificationEntity(
    val id: Int = 0,
    val title: String?,
    val content: String?,
    val imageUrl: String?,
    val date: Long
)
