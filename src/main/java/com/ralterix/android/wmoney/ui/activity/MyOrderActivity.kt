/*
 * Shows the user's order list in a grid-divided RecyclerView that has a contact button on each
 * item. onCreate inflates the binding and then calls initViewComponent. That method wires the
 * header, the adapter and the click handling, and finally triggers getOrderData. getOrderData
 * loads the orders off the main thread through the Koin-provided LoginRepository, feeds them to
 * the shared orderAdapter and toggles the empty view. Depending on DeviceUtils.isMeituan(), the
 * contact button either offers a service image to save or opens ContactServiceActivity.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.recycler.addDividerDecoration
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityMyOrderBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.extensions.requestStoragePermission
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.adapters.OrderAdapter
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.ImageSaver
import com.ralterix.android.wmoney.views.divider.DividerOrientation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class MyOrderActivity: BaseActivity() {

    private lateinit var mDataBinding: ActivityMyOrderBinding
    /**
     * Stays null until initViewComponent creates it; getOrderData uses a safe call, so any result
     * that arrives while it is null is dropped.
     */
    private var orderAdapter: OrderAdapter? = null

    private fun initViewComponent() {
        AdLoaders.startInterstitialAd(this)
        mDataBinding.header.title.text = "订单页"

        mDataBinding.header.nav.setOnClickListener { finish() }
        mDataBinding.recyclerView.addDividerDecoration {
            it.orientation = DividerOrientation.GRID
            it.setDivider(10,true)
        }
        orderAdapter = OrderAdapter(this)
        orderAdapter!!.attachToRecyclerView(mDataBinding.recyclerView)
        orderAdapter!!.setChildClickIds(R.id.btn_contact)

        orderAdapter!!.setOnItemChildViewClickListener { viewId, data, view, position ->
            if (viewId == R.id.btn_contact) {
                // When this check is true, the contact dialog leads to saving the customer-service
                // image, which first needs storage permission; otherwise a separate screen is
                // opened.
                if (DeviceUtils.isMeituan()) {
                    DialogUtils.showContactServiceDialog(this) {
                        requestStoragePermission {
                            // The callback gets true when the save succeeded and shows the
                            // matching toast.
                            ImageSaver(this).saveResource(R.mipmap.img_customer_service, {
                                if (it) {
                                    showToast("已保存到手机相册")
                                } else {
                                    showToast("图片保存失败")
                                }
                            })
                        }
                    }
                } else {
                    startActivity(Intent(this, ContactServiceActivity::class.java))
                }
            }
        }
        getOrderData()
    }

    fun getOrderData() {
        lifecycleScope.launch {
            // The repository call runs on Dispatchers.IO, and the when resumes on the main thread
            // so views can be touched; lifecycleScope cancels the call if the activity is
            // destroyed.
            when (val result = withContext(Dispatchers.IO) {
                get<LoginRepository>().getOrder()
            }) {
                is NetworkResult.Success -> {
                    val orders = result.data
                    // A null list is passed as an empty one, so the adapter is still cleared.
                    orderAdapter?.setData(orders.list ?: arrayListOf())
                    // The empty view is shown only for a returned empty list, not for a missing one
                    mDataBinding.llNoData.visibility =
                        if (orders.list?.size == 0) View.VISIBLE else View.GONE
                }

                is NetworkResult.Failure -> {
                    showToast("获取订单列表失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏样式
        StatusBarHelper.translucent(this)

        // The binding must be set before initViewComponent, which reads the lateinit field at
        // once.
        mDataBinding = ActivityMyOrderBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)
        initViewComponent()
    }
}
