/*
 * Checks the date helpers against local midnight in the device's default zone, built with Calendar
 * after clear(), and that unparsable input gives 0.
 */
package com.ralterix.android.utils

import com.ralterix.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest : AppTest() {

    @Test
    fun parsesAndFormatsDaysInTheDeviceZone() {
        val millis = parseDateToMillis("2024-03-05")
        val expected = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5) }.timeInMillis
        assertEquals(expected, millis)
        // Adding 23 hours keeps the same local day, so formatting must not shift to another zone.
        assertEquals("2024-03-05", formatDate(millis + 23 * 3600_000L))
        assertEquals(Triple(2024, 3, 5), getYearMonthDay(millis))
    }

    @Test
    fun badInputParsesToZero() {
        assertEquals(0L, parseDateToMillis("05/03/2024"))
        assertEquals(0L, parseDateToMillis(""))
    }
}
