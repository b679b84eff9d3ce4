// Stands in for PrimeCalendar's CalendarType (com.aminography:primecalendar), only the type the app uses.
package com.aminography.primecalendar.common

enum class CalendarType {
    PERSIAN
}
