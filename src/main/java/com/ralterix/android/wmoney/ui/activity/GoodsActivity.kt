/*
 * Lists goods for one category chosen by the "type" extra: type sets the header title and later
 * decides which list from the repository response, and which drawable, go into a TabHomeAdAdapter.
 * onCreate reads type, then initView builds the adapter and attaches it to the RecyclerView,
 * getGoodsData starts a coroutine that fills the adapter when the request returns, and initData
 * registers a click listener that opens GoodsDetailsActivity with the tapped item. The adapter
 * field is the state these steps share. A failed request shows a toast, and the list stays empty.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityGoodsBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.adapters.TabHomeAdAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class GoodsActivity : BaseActivity()
{

    private lateinit var mDataBinding: ActivityGoodsBinding

    /**
     * Category selector, defaulting to 1; a value outside 1 to 4 leaves the title unset and loads
     * no list.
     */
    var type = 1

    // 声明adapter为类的成员变量
    private var adapter: TabHomeAdAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        // Read before initView, because both the title and the choice of list in getGoodsData
        // depend on it.
        type = intent.getIntExtra("type", 1)
        mDataBinding = ActivityGoodsBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)

        initView()
        // Must follow initView: before that, adapter is null, and the ?. calls would skip setData
        // without any error.
        getGoodsData()
        initData()
    }

    private fun initData()
    {
        // 设置item点击监听器
        adapter?.setOnItemClickListener { item, position ->
            // 跳转到GoodsDetailsActivity并传递数据
            val intent = Intent(this, GoodsDetailsActivity::class.java)
            intent.putExtra("goods_data", item)
            startActivity(intent)
        }
    }

    private fun initView()
    {
        AdLoaders.preloadInterstitialAd(this)

        // Use type parameter to set the title text
        when (type)
        {
            1 ->
            {
                mDataBinding.screenHeader.title.text = "美食卡券"
            }
            2 ->
            {
                mDataBinding.screenHeader.title.text = "交通出行"
            }
            3 ->
            {
                mDataBinding.screenHeader.title.text = "音乐会员"
            }
            4 ->
            {
                mDataBinding.screenHeader.title.text = "视频会员"
            }
        }

        // Set up back button
        mDataBinding.screenHeader.nav.setOnClickListener {
            finish() // Close current Activity and return to previous page
        }

        val recyclerView = mDataBinding.recyclerView
        adapter = TabHomeAdAdapter(this)
        // The grid layout is attached before any data arrives, so setData only has to refresh
        // items.
        adapter!!.attachRecyclerView(recyclerView)
    }

    fun getGoodsData()
    {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so no adapter
        // update happens after that.
        lifecycleScope.launch {
            // We need to call the API synchronously in IO thread
            val result = withContext(Dispatchers.IO) {
                // The repository is resolved from Koin on every call, inside the IO block.
                val repository = get<LoginRepository>()
                repository.getGoods()
            }

            // Back to main thread to process the result
            when (result)
            {
                is NetworkResult.Success ->
                {
                    // Success, process goods list data
                    when (type)
                    {
                        1 ->
                        {
                            adapter?.setData(
                                R.drawable.goods_food,
                                result.data.list ?: arrayListOf()
                            )
                        }
                        2 ->
                        {
                            adapter?.setData(
                                R.drawable.goods_travel,
                                result.data.dc_list ?: arrayListOf()
                            )
                        }

                        3 ->
                        {
                            adapter?.setData(
                                R.drawable.goods_vip,
                                result.data.yy_list ?: arrayListOf()
                            )
                        }
                        4 ->
                        {
                            adapter?.setData(
                                R.drawable.goods_vip,
                                result.data.sp_list ?: arrayListOf()
                            )
                        }

                    }
                }

                is NetworkResult.Failure ->
                {
                    // Failed, show error message
                    withContext(Dispatchers.Main) {
                        this@GoodsActivity.showToast("获取商品列表失败")
                    }
                }

            }
        }
    }
}
