/*
 * Drives the consumption-plan screen by hand and checks its list rows, the total the main screen
 * shows, and the messages the add dialog gives for a missing item or amount. Each plan goes in
 * through add, which waits a second, taps plan_add and fills whatever dialog was shown last. The
 * first test then stops Koin and reruns the application's onCreate before it reads the total
 * again.
 */
package com.ralterix.android.wmoney

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.AppTest
import com.ralterix.android.dialogShowing
import com.ralterix.android.eventually
import com.ralterix.android.mainScreen
import com.ralterix.android.started
import com.ralterix.android.texts
import com.ralterix.android.wmoney.ui.MainActivity
import com.ralterix.android.wmoney.ui.activity.SetConsumptionPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A tall screen, so that the plan list shows all its rows beside a feed ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ConsumptionPlanTest : AppTest() {

    /**
     * Returns the text itself, so checks compare strings: 暂无计划 before any plan, then a sum such as
     * 200元 for plans of 120 and 80.
     */
    private fun total(main: MainActivity) = main.findViewById<TextView>(R.id.desc_text).text.toString()

    /** Fills the add dialog and saves, as a person would; a second later, so the tap isn't taken for a double tap. */
    private fun add(screen: SetConsumptionPlanActivity, item: String, amount: String) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.findViewById<View>(R.id.plan_add).performClick()
        // The click must have shown the dialog by now; otherwise getLatestDialog hands back
        // whichever dialog was shown before.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.t).setText(item)
        dialog.findViewById<EditText>(R.id.w).setText(amount)
        dialog.findViewById<View>(R.id.V0).performClick()
    }

    @Test
    fun plansAddedAndDeletedMoveTheToolsTabsTotal() {
        val main = mainScreen(2).get()
        assertEquals("暂无计划", total(main))
        main.findViewById<View>(R.id.calc_title).performClick()
        // main stays alive while the plan screen works, so the later reads of total(main) show
        // main picking up plans saved by another activity.
        val screen = Robolectric.buildActivity(SetConsumptionPlanActivity::class.java, started(main, SetConsumptionPlanActivity::class.java)).setup().get()

        add(screen, "电影", "120")
        add(screen, "晚餐", "80")
        val list = screen.findViewById<RecyclerView>(R.id.plan_list)
        // Waits for 晚餐, the later of the two adds, so no row is read before both saves have
        // reached the list.
        eventually { (0 until list.childCount).any { "晚餐" in texts(list.getChildAt(it)) } }
        assertEquals(listOf("消费计划1", "电影", "120"), texts(list.getChildAt(0)))
        assertEquals("200元", total(main))

        // Row 0 is the 120 plan, so deleting it leaves 80元.
        list.getChildAt(0).performLongClick()
        dialogShowing("确定删除吗？").findViewById<View>(R.id.V0).performClick()
        assertEquals("80元", total(main))
        screen.finish()

        // The app starts again: the plans come back from where it keeps them.
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals("80元", total(mainScreen(2).get()))
    }

    @Test
    fun aPlanNeedsItsItemAndItsAmount() {
        val screen = Robolectric.buildActivity(SetConsumptionPlanActivity::class.java).setup().get()
        add(screen, "", "50")
        dialogShowing("请输入消费项目").dismiss()
        add(screen, "电影", "")
        dialogShowing("请输入计划金额")
        // The adapter counts one entry beyond the plans, so an itemCount of 1 means neither
        // attempt saved a plan.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.plan_list).adapter!!.itemCount - 1)
    }
}
