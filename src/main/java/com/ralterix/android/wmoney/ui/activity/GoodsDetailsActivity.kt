/*
 * Shows one goods item received as a serialized GoodsListBean under the "goods_data" intent extra.
 * onCreate inflates the view binding and restores the item first, then initViewComponent fills the
 * price, title, image and badge views from it. initViewComponent also wires three debounced
 * clicks: back, the footer contact flow and the buy button. updateDescription picks one of three
 * text sets from DeviceUtils.isMeituan() and the item's pay_type. Both initViewComponent and
 * updateDescription read the shared item and binding fields, so those must be assigned before
 * either runs.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import coil.load
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityGoodsDetailsBinding
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.requestStoragePermission
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.visible
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.ImageSaver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get

/**
 * 商品详情页面
 */
class GoodsDetailsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initViewComponent runs, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityGoodsDetailsBinding

    // 商品数据（通过Intent以Serializable传入）
    var item: GoodsListBean = GoodsListBean()


    /**
     * The order matters: the binding is inflated and set and item is restored before
     * initViewComponent, because that method reads both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.translucent(this)
        // 初始化视图
        binding = ActivityGoodsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 使用Java的简单序列化获取数据
        val serializedGoodsBean = intent.getSerializableExtra("goods_data")
        // A missing extra or one of another type yields an empty default bean rather than a null,
        // so later reads of item never hit null.
        item = if (serializedGoodsBean is GoodsListBean) serializedGoodsBean else GoodsListBean()

        initViewComponent()
    }


    private fun initViewComponent() {
        // Runs on every onCreate, so a recreated activity starts the interstitial again.
        AdLoaders.startInterstitialAd(this)
        binding.backIcon.setDebounceClick {
            finish()
        }

        binding.buyButton.text = "¥${item.amount} 立即购买"
        binding.priceText.text = item.amount
        // The original price gets a strike-through flag OR-ed into the existing paint flags, so
        // flags already set on the view are kept.
        binding.originalPriceText.text = "¥${item.cross_amount}"
        // 添加删除线样式
        binding.originalPriceText.paintFlags = binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.titleText.text = item.title
        // 使用Coil加载图片
        binding.goodsImage.load(item.other_config)

        val recommend = item.is_recommend
        // Only the exact value 1 selects the recommend background; null and every other value fall
        // back to the normal one.
        if (recommend == null || recommend != 1) {
            binding.shareIcon.setBackgroundResource(R.drawable.bg_goods_normal)
        } else {
            binding.shareIcon.setBackgroundResource(R.drawable.bg_goods_recommend)
        }

        updateDescription()

        // When isMeituan() is true, each step waits for the previous callback: the dialog action,
        // then the storage permission grant, then the image save, whose result picks the toast.
        // Otherwise the click just opens ContactServiceActivity.
        binding.footerText.setDebounceClick {
            if (DeviceUtils.isMeituan()) {
                DialogUtils.showContactServiceDialog(this@GoodsDetailsActivity) {
                    requestStoragePermission {
                        ImageSaver(this@GoodsDetailsActivity).saveResource(R.mipmap.img_customer_service) { success ->
                            if (success) {
                                showToast("已保存到手机相册")
                            } else {
                                showToast("图片保存失败")
                            }
                        }
                    }
                }
            } else {
                startActivity(Intent(this@GoodsDetailsActivity, ContactServiceActivity::class.java))
            }
        }

        binding.buyButton.setDebounceClick {
            // runBlocking suspends the click handler until userInfoFlow emits its first value.
            val userInfo = runBlocking {  get<UserDataStore>().userInfoFlow.first()  }
            if (userInfo == null){
                startActivity(Intent(this@GoodsDetailsActivity, UserLoginActivity::class.java))
            }else{
                var mobile = userInfo.mobile
                // The order screen opens only for a non-null mobile of exactly 11 characters. A
                // 10-character value or a null mobile sends the user to login, as a null user
                // does.
                if (mobile != null && mobile.length == 11){
                    startActivity(Intent(this@GoodsDetailsActivity, OrderInfoActivity::class.java).apply {
                        // The item is forwarded under the same "goods_data" key this activity
                        // reads.
                        putExtra("goods_data", item)
                    })
                }else{
                    startActivity(Intent(this@GoodsDetailsActivity, UserLoginActivity::class.java))
                }
            }
        }
    }

    /**
     * It is public and depends only on item and isMeituan(), so it can be called again after item
     * changes to refresh all four text views.
     */
    fun updateDescription() {
        if (DeviceUtils.isMeituan()) {
            var payType = item.pay_type
            // As with is_recommend, only pay_type 1 takes the second text set; null or any other
            // value gets the first.
            if (payType == null || payType != 1){
                binding.descriptionText.text = "商品名称：美团外卖通用红包券\n充值方式：自动充值，填写登录美团外卖APP的手机号\n适用平台：美团外卖APP\n有效期说明：充值成功后有效期30天，请在有效期内使用过期失效。"
                val spannable = SpannableString("1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。")
                // The highlighted phrase has six characters, so the span runs from its indexOf
                // position to that position plus 6 and colours exactly that phrase. The end is
                // exclusive and the start inclusive.
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFF1515")),
                    "1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。".indexOf("一天限购5次"),
                    "1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。".indexOf("一天限购5次") + 6,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.validityText.text = spannable
                // validityText is hidden in the other branch, so it is shown again explicitly here.
                binding.validityText.visible()
                binding.detailText.text = "2、成功下单后即作废，申请退款后无法退还。\n" +
                        "3、无法使用请致电美团网客服电话：10107888（周一至周日10:00-18:00，节假日除外）。\n" +
                        "4、使用时请注意规则限制（限支持优惠券使用的支业务，限外卖类目）。\n" +
                        "5、实际使用以美团外卖官方规定为准。"
                binding.tipText.text = "1、不支持第三方账号充值，充值前请核对充值号码，切勿填错手机号，如充错，责任自行承担。\n" +
                        "2、卡券为虚拟商品，一经售出暂不支持退款。\n" +
                        "3、查看方式：充值成功后，可进入美团外卖-我的红包中查看。\n" +
                        "4、最晚24小时内到账，如未到账请联系客服"
            }else{
                binding.descriptionText.text = "商品名称:高德打车代金券\n充值方式:自动充值，请填写绑定高德地图的手机号\n适用平台:高德地图APP\n有效期说明:有效期7天，自充值成功日算起，打车券上会注明“有效期”，该券仅能在注明的有效期内使用。"
                // Hiding validityText here is what makes the explicit visible() call in the other
                // branch necessary.
                binding.validityText.gone()
                binding.detailText.text = "1、本券仅限在高德地图中使用，可抵扣高德打车费用仅限在高德打车时使用指定车型时抵扣车费(特价车、特快车、出租车不可用):\n" +
                        "2、可在出行卡优惠后叠加使用，同一订单同类型券最多可使用一张，不同类型券可看加使用:同一订单最多可使用3张优惠券，每日最多使用8张券:\n" +
                        "3、该券仅限在高德地图端内打车时使用，适用于高德地图内全部打车运力(出租车除外)\n" +
                        "4、券默认使用顺序:单张抵扣优先使用最优惠的券;多张抵扣，优先核销品牌专享券、其次核销高德平台券，最后核销打车「等优惠」券，同样券金额下优先使用更临近有效期的券:\n" +
                        "5、除打车「等优惠」券外，仅当打车订单创建前获取的券方可于该订单中使用;\n" +
                        "6、本券支持高德地图v8.1.6及以上版本使用，仅限一次性使用，不可拆分，不可转让，不可提现;对券的使用等有任何疑问可以拨打高德地图客服电话:400-880-2252:\n" +
                        "7、如有其他限制，实际使用以高德打车官方规定为准。"
                binding.tipText.text = "1、本产品为虚拟商品，一经付款，无法办理退款退货，\n" +
                        "2、充值前请核对充值号码，切勿填错手机号，如充错责任自行承担。"
            }
        } else {
            // 限购红色字体
            val spannable = SpannableString("1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。")
            // The same six-character span is built as in the pay_type branch, but visibility is
            // not touched here.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF1515")),
                "1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。".indexOf("一天限购5次"),
                "1、每个用户一天限购5次，且一个订单仅限使用一张抵用券，不找零、不提现不得转售，逾期作废。".indexOf("一天限购5次") + 6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Outside the isMeituan branch only validityText is set; descriptionText, detailText and
            // tipText keep whatever the layout provides.
            binding.validityText.text = spannable
        }
    }
}
