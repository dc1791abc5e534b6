/*
 * Checks the order flow against the test backend: an order made through PayTask, the mobile-number
 * and WeChat checks, and the order list screen. Orders are read back straight from LoginRepository
 * rather than through the screens. PayTask.answer is a companion field shared by every test, so
 * the @After method puts back the value read when the test instance was made. Each test starts
 * once waitForTheGuestLogin has returned.
 */
package com.ralterix.android.wmoney

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.ralterix.android.AppTest
import com.ralterix.android.dialogShowing
import com.ralterix.android.eventually
import com.ralterix.android.logIn
import com.ralterix.android.mainScreen
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.repository.network.api.model.OrderListBean
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.started
import com.ralterix.android.texts
import com.ralterix.android.waitForTheGuestLogin
import com.ralterix.android.wmoney.ui.activity.GoodsDetailsActivity
import com.ralterix.android.wmoney.ui.activity.MyOrderActivity
import com.ralterix.android.wmoney.ui.activity.OrderInfoActivity
import com.ralterix.android.wmoney.ui.activity.UserLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OrderTest : AppTest() {

    /**
     * Same id and title as the backend's first home good; the order screen shows its amount, 6.9,
     * as the price.
     */
    private val product = GoodsListBean(id = 101, title = "美团外卖 10元券", amount = "6.9", cross_amount = "10")

    /**
     * Read when JUnit builds the instance for a test, before that test can change the answer.
     */
    private val unpaid = PayTask.answer

    @Before
    fun startUp() = waitForTheGuestLogin()

    @After
    fun payingGoesBackToUnpaid() {
        PayTask.answer = unpaid
    }

    /**
     * The cast fails the test on any result but Success; a null list counts as no orders.
     */
    private fun orders(): List<OrderListBean> =
        (runBlocking { getKoin().get<LoginRepository>().getOrder() } as NetworkResult.Success).data.list.orEmpty()

    /** The order screen, as the product's buy button opens it. */
    private fun orderScreen(): OrderInfoActivity {
        val details = Robolectric.buildActivity(GoodsDetailsActivity::class.java, Intent().putExtra("goods_data", product)).setup().get()
        details.findViewById<View>(R.id.d1).performClick()
        return Robolectric.buildActivity(OrderInfoActivity::class.java, started(details, OrderInfoActivity::class.java)).setup().get()
    }

    @Test
    fun alipayOrderIsCreatedAndAnswersUnpaidUnlessTheTestSaysPaid() {
        val mobile = "13800000031"
        logIn(mobile)
        // Registers Alipay's package name with Robolectric's package manager, so the app finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val screen = orderScreen()
        assertEquals("¥6.9", screen.findViewById<TextView>(R.id.tv_amount).text)
        eventually { screen.findViewById<TextView>(R.id.tv_mobile).text == mobile }

        screen.findViewById<View>(R.id.tv_pay).performClick()
        // The message is the memo of PayTask's default answer, and the order exists though it went
        // unpaid.
        dialogShowing("支付未完成").dismiss()
        val order = orders().single()
        // pay_type is 2 on this path; the order in the last test is made with 1.
        assertEquals(listOf(101, mobile, 2), listOf(order.product_id, order.mobile, order.pay_type))
        assertTrue(order.order_no!!.isNotEmpty())

        // Only the status and memo are set; the app gets this map from its next payV2.
        PayTask.answer = mapOf("resultStatus" to "9000", "memo" to "")
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        screen.findViewById<View>(R.id.tv_pay).performClick()
        // Each tap on pay creates its own order, so the paid retry makes two.
        dialogShowing("优惠券为通用红包")
        assertEquals(2, orders().size)
    }

    @Test
    fun payingNeedsAnElevenDigitMobileAndWechatPayNeedsWechat() {
        // A guest has no mobile: buying opens the login screen, and the order screen won't pay.
        val details = Robolectric.buildActivity(GoodsDetailsActivity::class.java, Intent().putExtra("goods_data", product)).setup().get()
        details.findViewById<View>(R.id.d1).performClick()
        started(details, UserLoginActivity::class.java)
        val guest = Robolectric.buildActivity(OrderInfoActivity::class.java, Intent().putExtra("goods_data", product)).setup().get()
        guest.findViewById<View>(R.id.tv_pay).performClick()
        dialogShowing("请输入正确的手机号")

        logIn("13800000032")
        val screen = orderScreen()
        screen.findViewById<View>(R.id.rl_wx).performClick()
        // Waits for the logged-in mobile, eleven characters long, so the refusal below is about
        // WeChat and not the number.
        eventually { screen.findViewById<TextView>(R.id.tv_mobile).text.length == 11 }
        screen.findViewById<View>(R.id.tv_pay).performClick()
        dialogShowing("请先安装微信")
        // No WeChat package was installed, and the empty list shows the app stopped at that check
        // without creating an order.
        assertEquals(emptyList<OrderListBean>(), orders())
    }

    @Test
    fun myOrdersListsTheBackendsOrdersOrSaysThereAreNone() {
        val mobile = "13800000033"
        logIn(mobile)
        val main = mainScreen(-1).get()
        main.findViewById<View>(R.id.m0).performClick()
        val empty = Robolectric.buildActivity(MyOrderActivity::class.java, started(main, MyOrderActivity::class.java)).setup().get()
        eventually { empty.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE }

        // Made through the repository, not the screens; product 201 comes back as 打车券 15元 in the
        // list.
        runBlocking { getKoin().get<LoginRepository>().getCreateOrder("201", mobile, 1) }
        // A fresh screen, since the first one loaded its list before this order existed.
        val list = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        eventually { rows.childCount > 0 && "打车券 15元" in texts(rows.getChildAt(0)) }
        assertTrue("手机号：$mobile" in texts(rows.getChildAt(0)))
        assertEquals(View.GONE, list.findViewById<View>(R.id.ll_no_data).visibility)
    }
}
