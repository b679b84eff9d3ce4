// Stands in for PrimeCalendar's CalendarFactory (com.aminography:primecalendar).
package com.aminography.primecalendar.common

import com.aminography.primecalendar.PrimeCalendar
import com.aminography.primecalendar.persian.PersianCalendar

object CalendarFactory {
    /** A calendar of [calendarType] set to now. */
    @JvmStatic
    fun newInstance(calendarType: CalendarType): PrimeCalendar = when (calendarType) {
        CalendarType.PERSIAN -> PersianCalendar()
    }
}
