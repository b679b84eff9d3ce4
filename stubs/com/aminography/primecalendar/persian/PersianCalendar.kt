// Stands in for PrimeCalendar's PersianCalendar (com.aminography:primecalendar): the current moment in
// the Persian (Solar Hijri) calendar.
package com.aminography.primecalendar.persian

import com.aminography.primecalendar.PrimeCalendar

class PersianCalendar : PrimeCalendar()
