/*
 * Formats numbers as two-digit strings and swaps decimal digits for Persian ones, leaving every
 * other character unchanged.
 */
package app.util.digits

import java.util.Locale

private val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/**
 * Pads [number] to two digits; Persian and Arabic locales get Persian digits.
 */
fun formatTwoDigits(locale: Locale, number: Int): String {
    return when (locale.language) {
        "fa", "ar" -> {
            (if (number > 9) number.toString() else ("0$number")).toPersianDigits()
        }
        else -> {
            if (number > 9) number.toString() else ("0$number")
        }
    }
}

fun String.toPersianDigits(): String {
    val result = StringBuilder()

    toCharArray().forEach { char ->
        var c = char
        if (c.isDigit()) {
            // Integer.parseInt accepts any Unicode decimal digit, so an ASCII or Persian seven
            // both index the table at 7.
            c = persianDigits[Integer.parseInt(c.toString())]
        }

        result.append(c)
    }

    return result.toString()
}
