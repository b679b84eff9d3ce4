// Stands in for PrimeCalendar (com.aminography:primecalendar): a calendar fixed at the moment it is made.
package com.aminography.primecalendar

abstract class PrimeCalendar {
    /** The moment in milliseconds since the epoch; the same in every calendar type. */
    val timeInMillis: Long = System.currentTimeMillis()
}
