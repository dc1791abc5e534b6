/*
 * Checks the goods lists that come from testBackend: the home list and its error dialog while the
 * backend is stopped, a category screen leading to a product's details, the split-style screen
 * switching categories in place, and where GoodsAdapter and NewGoodsAdapter put their ad rows.
 * withBackendDown stops the shared backend only for its block, and each test first waits for AdSdk
 * to be initialized. Rows are found by polling the laid-out children for a text, which is why the
 * tall screen matters.
 */
package com.ralterix.android.wmoney

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.AppTest
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.dialogShowing
import com.ralterix.android.eventually
import com.ralterix.android.mainScreen
import com.ralterix.android.started
import com.ralterix.android.texts
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.testBackend
import com.ralterix.android.wmoney.ui.activity.GoodsActivity
import com.ralterix.android.wmoney.ui.activity.GoodsDetailsActivity
import com.ralterix.android.wmoney.ui.activity.GoodsNewActivity
import com.ralterix.android.wmoney.ui.adapters.BaseListAdAdapter
import com.ralterix.android.wmoney.ui.adapters.GoodsAdapter
import com.ralterix.android.wmoney.ui.adapters.NewGoodsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall screen, so that each list shows all its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class GoodsTest : AppTest() {

    @Before
    fun waitForTheAdSwitch() {
        // The ad switch decides whether the lists hold ad rows.
        eventually { AdSdk.isInitialized() }
    }

    /** The row of the list showing this text, once the list has laid it out. */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        // Polls until a laid-out child holds the text; childCount covers only attached children,
        // so a row that was never laid out is never found.
        eventually {
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
            found != null
        }
        return found!!
    }

    private fun <T> withBackendDown(block: () -> T): T {
        // The port is read before stopping so the backend comes back on the same address the app
        // was given.
        val port = java.net.URI(testBackend.url).port
        testBackend.stop()
        try {
            return block()
        } finally {
            // In finally, so a failing block still leaves the backend running for the steps and
            // tests that follow.
            testBackend.start(port)
        }
    }

    @Test
    fun homeTabListsTheBackendsGoodsAndSaysWhenItCantReachIt() {
        withBackendDown {
            val offline = mainScreen().get()
            dialogShowing("获取商品列表失败")
            // An itemCount of 0 shows that the failed fetch put no rows in the list at all, ad
            // rows included.
            assertEquals(0, offline.findViewById<RecyclerView>(R.id.rv_world_cup).adapter!!.itemCount)
        }
        val list = mainScreen().get().findViewById<RecyclerView>(R.id.rv_world_cup)
        row(list, "美团外卖 10元券")
        row(list, "美食卡券 20元")
        // dataList holds only the goods, while items also holds ad beans, so these are the
        // backend's two goods in their order.
        assertEquals(listOf(101, 102), (list.adapter as GoodsAdapter).dataList.map { it.id })
    }

    @Test
    fun categoryButtonOpensItsGoodsAndAProductOpensItsDetails() {
        val main = mainScreen().get()
        main.findViewById<View>(R.id.textView2).performClick()
        val category = Robolectric.buildActivity(GoodsActivity::class.java, started(main, GoodsActivity::class.java)).setup().get()
        assertEquals("视频会员", category.findViewById<TextView>(R.id.v1).text)

        row(category.findViewById(R.id.B1), "视频会员 月卡").performClick()
        val details = Robolectric.buildActivity(GoodsDetailsActivity::class.java, started(category, GoodsDetailsActivity::class.java)).setup().get()
        assertEquals("视频会员 月卡", details.findViewById<TextView>(R.id.T0).text)
        assertEquals("19.9", details.findViewById<TextView>(R.id.e1).text)
        val original = details.findViewById<TextView>(R.id.f1)
        assertEquals("¥25", original.text)
        // paintFlags carries other flags as well, so the strike-through bit is masked out on its
        // own.
        assertTrue(original.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("¥19.9 立即购买", details.findViewById<TextView>(R.id.d1).text)
        // The image arrives after setup, so it is polled for.
        eventually { details.findViewById<ImageView>(R.id.K).drawable != null }
    }

    @Test
    fun splitStyleSwitchesCategoriesOnOneScreenAndKeepsTheListWhenAFetchFails() {
        getKoin().setProperty("homeStyle", "split")
        val main = mainScreen().get()
        main.findViewById<View>(R.id.textView4).performClick()
        val screen = Robolectric.buildActivity(GoodsNewActivity::class.java, started(main, GoodsNewActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.B1)
        row(list, "美团外卖 10元券")

        val tabs = screen.findViewById<RecyclerView>(R.id.G1)
        row(tabs, "交通出行").performClick()
        row(list, "打车券 15元")
        assertEquals("交通出行", screen.findViewById<TextView>(R.id.v1).text)

        withBackendDown {
            row(tabs, "美食卡券").performClick()
            dialogShowing("获取商品列表失败")
        }
        // Found with the backend back up but with no new tap: the failed fetch for 美食卡券 left the
        // 交通出行 goods in the list.
        row(list, "打车券 15元")
    }

    @Test
    fun goodsGridPutsAnAdRowAfterItsFirstRowThenEveryThirdRowUnlessAdsAreHidden() {
        val adapter = GoodsAdapter(Robolectric.buildActivity(FragmentActivity::class.java).get())
        val goods = (1..20).map { GoodsListBean(id = it) }
        fun adRows() = adapter.items.withIndex().filter { it.value is BaseListAdAdapter.AdBean }.map { it.index }

        adapter.setData(goods)
        // Twenty goods give twenty-three items: ads at 2, 9 and 16, with two goods before the
        // first, six between each pair and six after the last, and no ad at the end.
        assertEquals(listOf(2, 9, 16), adRows())
        // Too few goods to reach the first ad row: one ad after them.
        adapter.setData(goods.take(3))
        assertEquals(listOf(3), adRows())
        adapter.setData(goods, hideAds = true)
        // With hideAds the items equal the goods exactly, in the same order and with no ad bean.
        assertEquals(goods, adapter.items)
    }

    @Test
    fun newStyleListPutsItsAdRowBesideTheGoodsAndShowsEachOne() {
        val adapter = NewGoodsAdapter(Robolectric.buildActivity(FragmentActivity::class.java).get())
        adapter.setGoodsData((1..3).map { GoodsListBean(id = it) }, listOf(GoodsListBean(id = 4)))
        // Title, two goods, the ad, the third good; then the second section's title and its good.
        assertEquals(listOf(0, 2, 2, 1, 2, 0, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }
}
