package com.ralterix.android.wmoney.utils

/**
 * Decimals, blanks, "" and numbers outside Long's range all give false.
 */
object NumberUtils {
    /** Whether the text is a whole number, such as "120" or "-3". */
    fun isInteger(text: String): Boolean = text.toLongOrNull() != null
}
