/*
 * Exercises four features reached from the main screen: the BMI calculator and its empty-field
 * message, five food-tip tiles that each open FoodTipsActivity, flip cards that show a food until
 * another card or a second tap closes them, and the wheel, which is stopped by hand at a set
 * rotation. Taps are spaced by idling the main looper for a second, as add does in
 * ConsumptionPlanTest. The wheel test steps the looper one task at a time so that it can stop the
 * spin before any frame.
 */
package com.ralterix.android.wmoney

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralterix.android.AppTest
import com.ralterix.android.dialogShowing
import com.ralterix.android.mainScreen
import com.ralterix.android.started
import com.ralterix.android.wmoney.ui.activity.BmiActivity
import com.ralterix.android.wmoney.ui.activity.FoodTipsActivity
import com.ralterix.android.wmoney.utils.IndexTextUtils
import com.ralterix.android.wmoney.views.AmusementWheelLoader
import com.ralterix.android.wmoney.views.AmusementWheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HealthAndGamesTest : AppTest() {

    @Test
    fun bmiCalculatorGivesTheBmiToOneDecimalAndNeedsBothFields() {
        val main = mainScreen(3).get()
        main.findViewById<View>(R.id.btn_settings).performClick()
        val bmi = Robolectric.buildActivity(BmiActivity::class.java, started(main, BmiActivity::class.java)).setup().get()
        val calculate = bmi.findViewById<View>(R.id.r1)
        // Only the first field is filled, so the tap must be refused with the weight message.
        bmi.findViewById<EditText>(R.id.q1).setText("170")
        calculate.performClick()
        dialogShowing("请输入体重！").dismiss()

        bmi.findViewById<EditText>(R.id.s1).setText("65")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        calculate.performClick()
        // 65 kg over 1.70 m squared is 65 / 2.89 = 22.49, shown to one decimal as 22.5.
        assertEquals("22.5", bmi.findViewById<TextView>(R.id.W2).text)
    }

    @Test
    fun eachFoodTipShowsItsOwnTitleAndText() {
        val main = mainScreen(3).get()
        val tiles = listOf(R.id.dm_male_bmi_list, R.id.fzboy_run_list, R.id.fzboy_stretch_list, R.id.ffem_change_list, R.id.ffem_run_list)
        val shown = tiles.mapIndexed { i, tile ->
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            main.findViewById<View>(tile).performClick()
            val tips = Robolectric.buildActivity(FoodTipsActivity::class.java, started(main, FoodTipsActivity::class.java)).setup().get()
            // getIndexText is asked for i + 1, so the first tile maps to index 1, not 0.
            assertEquals(IndexTextUtils.getIndexText(i + 1), tips.findViewById<TextView>(R.id.i2).text)
            tips.findViewById<TextView>(R.id.W1).text.toString() to tips.findViewById<TextView>(R.id.i2).text.toString()
        }
        assertEquals("运动吃什么补充营养", shown[0].first)
        // Five distinct pairs: no two tiles brought up the same texts.
        assertEquals(5, shown.toSet().size)
    }

    @Test
    fun whatToEatFlipsACardToAnotherFoodAndTappingItAgainClosesIt() {
        val main = mainScreen(4).get()
        val card = main.findViewById<View>(R.id.prize_layout1)
        val label = main.findViewById<TextView>(R.id.prize_text1)
        val foods = mutableListOf<String>()
        repeat(6) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            card.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            foods += label.text.toString()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // Another card opened closes this one, and its food isn't the one just shown.
            main.findViewById<View>(R.id.prize_layout2).performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals("", label.text)
            assertNotEquals(foods.last(), main.findViewById<TextView>(R.id.prize_text2).text)
            // A second tap on the open card closes it, leaving both cards shut for the next round.
            main.findViewById<View>(R.id.prize_layout2).performClick()
        }
        assert(foods.all { it.isNotEmpty() })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The last round's closing tap on the second card has emptied its label.
        assertEquals("", main.findViewById<TextView>(R.id.prize_text2).text)
    }

    @Test
    fun wheelLoadsEightItemsAndStopsOnTheOneUnderThePointer() {
        val main = mainScreen(5).get()
        val data = AmusementWheelLoader.loadAmusementWheelData(main, "wheel.json")!!
        // wheel.json holds one group, and that group holds eight items.
        assertEquals(listOf(8), data.data!!.map { it.mList!!.size })
        val wheel = main.findViewById<AmusementWheelView>(R.id.wheel_view)
        ShadowLooper.idleMainLooper()
        // Robolectric ends an endless animation within its first frames, so the wheel is stopped
        // as soon as it has started turning, before a frame: at 300 degrees, segment 7 is under
        // the pointer.
        // A second spin, asked for before the first has begun turning, starts no second
        // animation, so the stop below ends the spin.
        repeat(2) { wheel.spin() }
        while (!wheel.isRotating) shadowOf(Looper.getMainLooper()).runOneTask()
        shadowOf(Looper.getMainLooper()).runOneTask()
        wheel.rotation = 300f
        // The pick is read from the rotation set just before, which is why the rotation is fixed
        // first.
        wheel.stopAnimation()
        assertEquals("你选择了：早点睡觉", main.findViewById<TextView>(R.id.title_text).text)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // Fifty milliseconds on, the rotation hasn't moved, so stopAnimation left nothing running.
        assertEquals(300f, wheel.rotation)

        // With four items each takes a quarter: at 10 degrees the third is under the pointer.
        val four = data.data!![0].mList!!.take(4)
        // setData replaces the eight items, so the wheel now has four segments.
        wheel.setData(four)
        wheel.spin()
        while (!wheel.isRotating) shadowOf(Looper.getMainLooper()).runOneTask()
        wheel.rotation = 10f
        wheel.stopAnimation()
        assertEquals("你选择了：${four[2].content}", main.findViewById<TextView>(R.id.title_text).text)
    }
}
