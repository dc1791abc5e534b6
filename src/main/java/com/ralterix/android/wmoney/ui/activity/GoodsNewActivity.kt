/*
 * Shows one category of goods: a header title and banner picked by an integer type, a horizontal
 * tab strip to switch type, and a vertical list filled from a repository call. onCreate reads the
 * type from the launching intent, builds the views, starts the fetch and then wires item clicks.
 * The mutable type field is shared by all of them: a tab click changes it, redraws the header and
 * refetches, and the fetch result reads it to choose which list to show. Tapping a goods item
 * opens GoodsDetailsActivity with that item.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.addDividerDecoration
import app.recycler.setupDefaults
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityGoodsNewBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.adapters.GoodsNewTabTypeAdapter
import com.ralterix.android.wmoney.ui.adapters.TabHomeAdAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.TabItem
import org.koin.android.ext.android.get

/**
 * 商品列表
 */
class GoodsNewActivity : BaseActivity() {

    lateinit var mDataBinding: ActivityGoodsNewBinding

    private var adapter: TabHomeAdAdapter? = null

    /**
     * Category code from 1 to 4. Any other value leaves the title and banner as laid out and fills
     * no list.
     */
    var type = 1

    /**
     * Built on first access in initTabRV. Clicks keep at most one tab selected by clearing the old
     * flag and redrawing both rows.
     */
    val mTabTypeAdapter by lazy {
        GoodsNewTabTypeAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                data.find { it.isSelect }?.apply {
                    isSelect = false
                    notifyItemChanged(data.indexOf(this))
                }
                item.isSelect = true
                notifyItemChanged(position)

                // Reloads only on a real change, so tapping the tab that is already selected does
                // nothing more.
                if (type != item.type) {
                    type = item.type
                    setUI(type)
                    getGoodsData()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        // Falls back to 1 (food vouchers) when the launcher passes no type.
        type = intent.getIntExtra("type", 1)
        mDataBinding = ActivityGoodsNewBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)

        // initViews must run first because it creates the adapter. Both later calls use adapter?,
        // so they would silently do nothing if it were still null.
        initViews()
        getGoodsData()
        initData()
    }

    private fun getGoodsData() {
        lifecycleScope.launch {
            // The repository is resolved from Koin on each call. The whole response is fetched
            // even though only one of its lists is shown.
            val result = withContext(Dispatchers.IO) {
                val loginRepository = this@GoodsNewActivity.get<LoginRepository>()
                loginRepository.getGoods()
            }
            when (result) {
                is NetworkResult.Success -> {
                    // Type is read after the response arrives, so a tab switched mid-request
                    // decides the list. For example, type 2 shows dc_list with the travel banner.
                    // Types 3 and 4 share the vip drawable, and a null list becomes empty.
                    when (type) {
                        1 -> adapter?.setData(R.drawable.goods_food, result.data.list ?: arrayListOf())
                        2 -> adapter?.setData(R.drawable.goods_travel, result.data.dc_list ?: arrayListOf())
                        3 -> adapter?.setData(R.drawable.goods_vip, result.data.yy_list ?: arrayListOf())
                        4 -> adapter?.setData(R.drawable.goods_vip, result.data.sp_list ?: arrayListOf())
                    }
                }

                is NetworkResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        showToast("获取商品列表失败")
                    }
                }
            }
        }
    }

    private fun initData() {
        // 设置适配器的点击事件
        adapter?.setOnItemClickListener { data, position ->
            val intent = Intent(this, GoodsDetailsActivity::class.java)
            // The clicked item travels to the details screen under this key.
            intent.putExtra("goods_data", data)
            startActivity(intent)
        }
    }

    private fun initViews() {
        AdLoaders.preloadInterstitialAd(this)

        // 设置返回按钮点击事件
        mDataBinding.screenHeader.nav.setOnClickListener {
            finish()
        }

        // Draws the header from the intent type before any data arrives.
        setUI(type)


        // 初始化RecyclerView适配器
        adapter = TabHomeAdAdapter(this@GoodsNewActivity).apply {
            // The adapter attaches itself to the vertical list.
            attachRecyclerView(mDataBinding.firstRecyclerView)
        }

        initTabRV()

    }

    /**
     * The parameter shadows the field. The titles match the tab names built in initTabRV.
     */
    private fun setUI(type: Int) {
        when (type) {
            1 -> {
                mDataBinding.screenHeader.title.text = "美食卡券"
                mDataBinding.imageView.setImageResource(R.drawable.goods_food)
            }

            2 -> {
                mDataBinding.screenHeader.title.text = "交通出行"
                mDataBinding.imageView.setImageResource(R.drawable.goods_travel)
            }

            3 -> {
                mDataBinding.screenHeader.title.text = "音乐会员"
                mDataBinding.imageView.setImageResource(R.drawable.goods_vip)
            }

            4 -> {
                mDataBinding.screenHeader.title.text = "视频会员"
                mDataBinding.imageView.setImageResource(R.drawable.goods_vip)
            }

        }
    }

    fun initTabRV() {
        val rv = mDataBinding.secondRecyclerView
        rv.setupDefaults()
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // 水平分隔线
        rv.addDividerDecoration {
            it.setDivider(10, true)
        }
        rv.adapter = mTabTypeAdapter

        // Only types 1 and 2 get tabs, so a screen opened with 3 or 4 shows no selected tab.
        val items = listOf(
            TabItem(
                type = 1,
                name = "美食卡券",
                isSelect = type == 1
            ),
            TabItem(
                type = 2,
                name = "交通出行",
                isSelect = type == 2
            )
        )
        // Replaces the tab data. The selection is derived from the type current at this moment.
        mTabTypeAdapter.setList(items)
    }
}
