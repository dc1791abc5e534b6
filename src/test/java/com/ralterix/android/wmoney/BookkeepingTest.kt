/*
 * Keeps a ledger through the UI as a logged-in user, on the main screen tab that mainScreen(1)
 * opens. Each record goes from the add button to the category screen to the add dialog, with an
 * optional month picked through the date picker; the main activity is then paused and resumed. The
 * tests read the ledger rows and the two totals, and pick other months through the same picker
 * helper. One test restarts Koin and the application to see the records come back.
 */
package com.ralterix.android.wmoney

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.AppTest
import com.ralterix.android.dialogShowing
import com.ralterix.android.eventually
import com.ralterix.android.logIn
import com.ralterix.android.mainScreen
import com.ralterix.android.started
import com.ralterix.android.texts
import com.ralterix.android.wmoney.ui.MainActivity
import com.ralterix.android.wmoney.ui.activity.BookkeepingClassifyActivity
import com.ralterix.android.wmoney.ui.adapters.BookkeepingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A tall screen, so that the ledger shows all its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class BookkeepingTest : AppTest() {

    /**
     * Calendar months start at 0, so this is the 1-based month the picker uses; the month before
     * January is December.
     */
    private val thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    private val lastMonth = if (thisMonth == 1) 12 else thisMonth - 1

    /** The ledger's rows but its ad slot, whose house ad may or may not have shown yet. */
    private fun rows(main: Activity): List<List<String>> {
        val list = main.findViewById<RecyclerView>(R.id.x1)
        ShadowLooper.idleMainLooper()
        // Drops the ad row, whose presence depends on timing, and removes the empty texts from
        // each remaining row.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it) !is BookkeepingAdapter.AdViewHolder }
            .map { texts(it).filter { text -> text.isNotEmpty() } }
    }

    /**
     * The assertions below read the pair as expenses first, then income.
     */
    private fun totals(main: Activity) =
        listOf(R.id.e2, R.id.f2).map { main.findViewById<TextView>(it).text.toString() }

    /** Sets the month column of the date picker that shows, and confirms. */
    private fun pickMonth(picker: Dialog, month: Int) {
        // The picker's second column holds the month, set with a 1-based value.
        val columns = picker.findViewById<LinearLayout>(R.id.picker_columns)
        (columns.getChildAt(1) as NumberPicker).value = month
        // In January, last month is December of the previous year, so the year column steps back
        // by one.
        if (month == 12 && thisMonth == 1) (columns.getChildAt(0) as NumberPicker).value -= 1
        picker.findViewById<View>(R.id.picker_confirm).performClick()
    }

    /** Adds a record through the add button, a category and the add dialog, as a person would. */
    private fun add(main: ActivityController<MainActivity>, income: Boolean, amount: String, month: Int = thisMonth) {
        // A person's pace: the add button takes one tap in half a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.get().findViewById<View>(R.id.Y).performClick()
        // Builds the category screen from the intent the add button started.
        val classify = Robolectric.buildActivity(BookkeepingClassifyActivity::class.java, started(main.get(), BookkeepingClassifyActivity::class.java)).setup().get()
        if (income) classify.findViewById<View>(R.id.a1).performClick()
        val name = if (income) "工资" else "餐饮"
        var category: View? = null
        // The category grids fill in after the screen is set up, so every page's grid is searched
        // until a cell shows the wanted name.
        eventually {
            val pages = classify.findViewById<ViewGroup>(R.id.l3).getChildAt(0) as ViewGroup
            category = (0 until pages.childCount).mapNotNull { pages.getChildAt(it).findViewById<RecyclerView>(R.id.x1) }
                .flatMap { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
                .firstOrNull { name in texts(it) }
            category != null
        }
        category!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The date is changed only for a month other than this one; otherwise the dialog's own
        // date stands.
        if (month != thisMonth) {
            dialog.findViewById<View>(R.id.add_date).performClick()
            pickMonth(ShadowDialog.getLatestDialog(), month)
        }
        dialog.findViewById<EditText>(R.id.add_amount).setText(amount)
        dialog.findViewById<View>(R.id.add_save).performClick()
        // Saving closes the category screen.
        assertTrue(classify.isFinishing)
        // Pausing and resuming the main activity plays the part of coming back to it from the
        // category screen.
        main.pause().resume()
    }

    @Test
    fun addedRecordsShowUnderTheirDayWithTheMonthsTotalsAndOtherMonthsWhenPicked() {
        logIn("13800000041")
        val main = mainScreen(1)
        add(main, income = false, amount = "12.5")
        add(main, income = true, amount = "100")
        add(main, income = false, amount = "30", month = lastMonth)

        // The ledger shows the month of the record just added; this month is picked again.
        main.get().findViewById<View>(R.id.T1).performClick()
        pickMonth(ShadowDialog.getLatestDialog(), thisMonth)
        assertEquals("${Calendar.getInstance().get(Calendar.YEAR)}年${thisMonth}月", main.get().findViewById<TextView>(R.id.x2).text)
        val today = rows(main.get())
        // The first row heads the day; after its first text it must show the day's income and
        // expense sums.
        assertEquals(listOf("收入:100.00", "支出:12.50"), today.first().drop(1))
        // sortedBy on a Boolean puts false first, so the expense row comes before the income row
        // whatever order the list used.
        assertEquals(listOf(listOf("餐饮", "-12.50"), listOf("工资", "100.00")), today.drop(1).filter { it.isNotEmpty() }.sortedBy { it[0] == "工资" })
        // 12.5 spent and 100 earned give 12.50 and 100.00; last month's 30 is not counted here.
        assertEquals(listOf("12.50", "100.00"), totals(main.get()))

        // Lets a second pass before tapping again, at the pace that add keeps.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.get().findViewById<View>(R.id.T1).performClick()
        pickMonth(ShadowDialog.getLatestDialog(), lastMonth)
        // Last month shows the 30 expense as its last row, with totals of 30.00 and 0.00.
        assertEquals(listOf("餐饮", "-30.00"), rows(main.get()).last())
        assertEquals(listOf("30.00", "0.00"), totals(main.get()))
    }

    @Test
    fun zeroAmountIsRefusedDeletingNeedsConfirmingAndRecordsOutliveTheApp() {
        logIn("13800000042")
        val main = mainScreen(1)
        main.get().findViewById<View>(R.id.Y).performClick()
        val classify = Robolectric.buildActivity(BookkeepingClassifyActivity::class.java, started(main.get(), BookkeepingClassifyActivity::class.java)).setup().get()
        eventually { classify.findViewById<RecyclerView>(R.id.x1)?.getChildAt(0) != null }
        classify.findViewById<RecyclerView>(R.id.x1).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A zero amount must bring up the amount prompt and leave the category screen open.
        dialog.findViewById<EditText>(R.id.add_amount).setText("0")
        dialog.findViewById<View>(R.id.add_save).performClick()
        dialogShowing("请输入金额").dismiss()
        assertFalse(classify.isFinishing)
        dialog.dismiss()

        add(main, income = false, amount = "8")
        add(main, income = false, amount = "2")

        // The app starts again: its records come back from where it keeps them.
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        logIn("13800000042")
        val again = mainScreen(1)
        // Both records, 8 and 2, survive the restart: 10.00 spent and 0.00 earned.
        assertEquals(listOf("10.00", "0.00"), totals(again.get()))

        // Long-clicking the 8.00 expense row asks for confirmation before deleting it.
        val list = again.get().findViewById<RecyclerView>(R.id.x1)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "-8.00" in texts(it) }.performLongClick()
        val confirm = dialogShowing("确认删除此条记录吗？")
        confirm.findViewById<View>(R.id.common_confirm).performClick()
        // After confirming, only the record of 2 remains, in the totals and in the rows.
        assertEquals(listOf("2.00", "0.00"), totals(again.get()))
        assertTrue(rows(again.get()).none { "-8.00" in it })
    }
}
