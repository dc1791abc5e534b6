/*
 * Runs the order and payment screen for one goods item. onCreate reads the item from the intent,
 * starts the WeChat result collector, then wires the views. The stored user's mobile is mirrored
 * into a view, and the user picks payment type 1 or 2. Tapping pay passes the checks, then payData
 * creates an order through LoginRepository and a pay order through the view model. Alipay results
 * are handled inline, while WeChat results come back through the flow that collectFlow observes.
 * Both success paths show the same coupon dialog.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityOrderInfoBinding
import com.ralterix.android.wmoney.extensions.requestStoragePermission
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.utils.ImageSaver
import com.ralterix.android.wmoney.utils.WechatAuthHelper
import com.ralterix.android.wmoney.viewmodel.OrderInfoViewModel
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class OrderInfoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other method touches a view.
     */
    private lateinit var binding: ActivityOrderInfoBinding

    /**
     * Replaced in onCreate by the "goods_data" extra, or by an empty bean when the extra is
     * missing or is not a GoodsListBean.
     */
    var item: GoodsListBean = GoodsListBean()
    /**
     * Kept in step with the stored user, but payData reads the mobile from the TextView, not from
     * this field.
     */
    var mobile = ""
    /**
     * 1 selects WeChat and 2 selects Alipay; starting at 2 means Alipay is used unless the WeChat
     * row is tapped.
     */
    var payType = 2

    private val dataStore: UserDataStore by inject()



    /**
     * Supplies the WeChat result flow, the pay-order request and the state reset used after each
     * WeChat result.
     */
    private val viewModel: OrderInfoViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        binding = ActivityOrderInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe cast with a fallback keeps item non-null, so the title, amount and id reads
        // below never see null.
        item = intent.getSerializableExtra("goods_data") as? GoodsListBean ?: GoodsListBean()

        // The WeChat collector is registered before any view can start a payment.
        collectFlow()
        initViewComponent()
    }

    private fun initViewComponent(){
        AdLoaders.preloadInterstitialAd(this)
        binding.titleBar.title.text = "订单页"
        binding.titleBar.nav.setOnClickListener {
            finish()
        }
        binding.tvGoodsTitle.text = item.title
        binding.tvAmount.text = "¥${item.amount}"
        lifecycleScope.launch {
            // Collects only while resumed and restarts on each resume; a null user or null mobile
            // shows and stores an empty string.
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                dataStore.userInfoFlow.collectLatest{
                    withContext(Dispatchers.Main) {
                        binding.tvMobile.text = it?.mobile ?:""
                        mobile = it?.mobile ?:""
                    }
                }
            }
        }

        // The two rows act as a radio pair: each swaps both check icons and sets payType.
        binding.rlWx.setDebounceClick {
            binding.ivWxCheck.setImageResource(R.drawable.ic_pay_checked)
            binding.ivZfbCheck.setImageResource(R.drawable.ic_pay_unchecked)
            payType = 1
        }

        binding.rlZfb.setDebounceClick {
            binding.ivWxCheck.setImageResource(R.drawable.ic_pay_unchecked)
            binding.ivZfbCheck.setImageResource(R.drawable.ic_pay_checked)
            payType = 2
        }
        binding.tvPay.setDebounceClick {
            // Checks the displayed number's length only; an empty field (length 0) or a
            // 10-character one stops here with a toast.
            if(binding.tvMobile.text.length != 11){
                showToast("请输入正确的手机号")
                return@setDebounceClick
            }
            // The install check matches the chosen type; any other payType value skips both
            // checks.
            if(payType == 1){
                if(!DeviceUtils.isWechatInstalled(this@OrderInfoActivity)){
                    showToast("请先安装微信")
                    return@setDebounceClick
                }
            }else if(payType == 2){
                if(!DeviceUtils.isAlipayInstalled(this@OrderInfoActivity)){
                    showToast("请先安装支付宝")
                    return@setDebounceClick
                }
            }
            payData()
        }
    }

    /**
     * Restarts collection each time the activity reaches CREATED; the inner launch lets more
     * collectors be added beside it in the same scope.
     */
    fun collectFlow(){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED){
                launch {
                    viewModel.wechatPayResult().collectLatest { wxData ->
                        when(wxData){
                            is WechatAuthHelper.Result.Error -> {
                                // After an error message the pay state is reset so the screen can
                                // start another payment.
                                showToast(wxData.message)
                                viewModel.resetPayState()
                            }
                            is WechatAuthHelper.Result.Success -> {
                                viewModel.resetPayState()
                                // Only the wording of the red-packet location changes with the
                                // DeviceUtils.isMeituan branch.
                                var dec = if(DeviceUtils.isMeituan()) "优惠券为通用红包，充值成功后自动到账，可到对应APP中“我的-红包”中查看使用，有效期30天，最晚24小时内到账，如未到账请联系客服。"
                                else "优惠券为通用红包，充值成功后自动到账，可到对应APP中“我的”_“红包”中查看使用，有效期30天，最晚24小时内到账，如未到账请联系客服。"
                                // The first callback closes the screen, and the second leads to
                                // customer service.
                                DialogUtils.showServerErrorDialog(this@OrderInfoActivity,dec,  {
                                    finish()
                                }){
                                    // In this branch the contact dialog can save the customer
                                    // service image once storage permission is granted; otherwise
                                    // ContactServiceActivity is opened.
                                    if(DeviceUtils.isMeituan()){
                                        DialogUtils.showContactServiceDialog(this@OrderInfoActivity){
                                            requestStoragePermission {
                                                ImageSaver(this@OrderInfoActivity).saveResource(R.mipmap.img_customer_service){ success ->
                                                    if(success){
                                                        showToast("已保存到手机相册")
                                                    }else{
                                                        showToast("图片保存失败")
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        var intent = Intent(this@OrderInfoActivity, ContactServiceActivity::class.java)
                                        startActivity(intent)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    //支付
    private fun payData(){
        lifecycleScope.launch {
            // Runs on IO with the goods id as a string, the displayed mobile and payType as an
            // Int.
            val create = withContext(Dispatchers.IO) {
                get<LoginRepository>().getCreateOrder(item.id.toString(),binding.tvMobile.text.toString(),payType)
            }
            when(create){
                is NetworkResult.Failure ->{
                    // Any failure in creating the order ends the flow here, with no pay request
                    // sent.
                    showToast("创建订单失败")
                }
                is NetworkResult.Success -> {
                    val data = create.data

                    // A null order_no becomes an empty string, and payType goes as text, for
                    // example 2 becomes "2".
                    val payResponse = viewModel.createPayOrder(data.order_no ?:"",payType.toString())
                    when(payResponse){
                        is NetworkResult.Success -> {
                            // For WeChat this call does not wait for an outcome; the outcome
                            // arrives later through wechatPayResult in collectFlow.
                            if(payType == 1){
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.onPayResult(payResponse.data)
                                }
                            }else if(payType == 2){
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on
                                // IO while this coroutine suspends on await.
                                val payTaskResult = async(Dispatchers.IO){
                                    val aliPayTask = PayTask(this@OrderInfoActivity)
                                    aliPayTask.payV2(payResponse.data.payData?.applyPayStr ?:"",true)
                                }
                                println("支付宝支付参数: ${payResponse.data.payData?.applyPayStr}")
                                var result = payTaskResult.await()
                                // A null result map or a missing key yields a non-"9000" value,
                                // which falls to the else branch.
                                var resultStatus = result?.getOrElse("resultStatus") { "" }
                                // Only "9000" counts as success and shows the same dialog as the
                                // WeChat success path.
                                when(resultStatus){
                                    "9000" -> {
                                        var dec = if(DeviceUtils.isMeituan()) "优惠券为通用红包，充值成功后自动到账，可到对应APP中“我的-红包”中查看使用，有效期30天，最晚24小时内到账，如未到账请联系客服。"
                                        else "优惠券为通用红包，充值成功后自动到账，可到对应APP中“我的”_“红包”中查看使用，有效期30天，最晚24小时内到账，如未到账请联系客服。"
                                        DialogUtils.showServerErrorDialog(this@OrderInfoActivity,dec,  {
                                            finish()
                                        }){
                                            if(DeviceUtils.isMeituan()){
                                                DialogUtils.showContactServiceDialog(this@OrderInfoActivity){
                                                    requestStoragePermission {
                                                        ImageSaver(this@OrderInfoActivity).saveResource(R.mipmap.img_customer_service){ success ->
                                                            if(success){
                                                                showToast("已保存到手机相册")
                                                            }else{
                                                                showToast("图片保存失败")
                                                            }
                                                        }
                                                    }
                                                }
                                            }else{
                                                var intent = Intent(this@OrderInfoActivity, ContactServiceActivity::class.java)
                                                startActivity(intent)
                                            }
                                        }
                                    }
                                    else -> {
                                        // Shows the SDK's memo text, or the fallback text when the
                                        // map has no memo.
                                        showToast(result?.getOrElse("memo") { "支付失败" })
                                    }
                                }
                            }
                        }
                        else -> showToast("支付失败")
                    }
                }
                else -> {}
            }
        }
    }
}
