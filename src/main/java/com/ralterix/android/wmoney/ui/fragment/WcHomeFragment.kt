/*
 * Shows a goods list on a home screen and wires its shortcut buttons to goods screens.
 * onCreateView must run first to set the binding. onActivityCreated then builds exactly one
 * adapter for the current LanguageUtils style and attaches it to the recycler view. After that it
 * posts loadGoodsData, which fetches goods from LoginRepository on the IO dispatcher and feeds the
 * style-specific list back into that adapter. Taps on items open GoodsDetailsActivity, and the
 * text buttons open GoodsActivity or GoodsNewActivity with a numeric "type" extra.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.recycler.addDividerDecoration
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.databinding.FragmentWcHomeBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.showToastFromFragment
import com.ralterix.android.wmoney.ui.activity.GoodsActivity
import com.ralterix.android.wmoney.ui.activity.GoodsDetailsActivity
import com.ralterix.android.wmoney.ui.activity.GoodsNewActivity
import com.ralterix.android.wmoney.ui.adapters.GoodsAdapter
import com.ralterix.android.wmoney.ui.adapters.NewGoodsAdapter
import com.ralterix.android.wmoney.utils.LanguageUtils
import com.ralterix.android.wmoney.views.divider.DividerOrientation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class WcHomeFragment: Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var mDataBinding: FragmentWcHomeBinding

    /**
     * At most one of these two adapters is created, so ?. calls on the other one do nothing.
     */
    private var goodsAdapter: GoodsAdapter? = null
    private var newGoodsAdapter: NewGoodsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach the view to container.
        mDataBinding = FragmentWcHomeBinding.inflate(layoutInflater)
        return mDataBinding.root
    }

    /**
     * 加载商品数据
     */
    private fun loadGoodsData() {
        // Runs in lifecycleScope, so the coroutine is cancelled when the fragment is destroyed and
        // a late result never reaches the adapters.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The repository is fetched from Koin on every call, and the request runs off the
                // main thread; the when below runs back on the main thread.
                get<LoginRepository>().getGoods()
            }
            when (result) {
                is NetworkResult.Success -> {
                    // The style checks use the same isNewStyle test as onActivityCreated, so the
                    // adapter used here is the one that was created there.
                    if (LanguageUtils.isNewStyle()) {
                        // Null lists become empty lists, so the adapter still receives a call
                        // instead of being skipped.
                        newGoodsAdapter?.setGoodsData(result.data.list ?: arrayListOf(), result.data.dc_list ?: arrayListOf())
                    } else if (LanguageUtils.isTjStyle()) {
                        goodsAdapter?.setData(result.data.tj_list ?: arrayListOf())
                    } else if (LanguageUtils.isSplitStyle()) {
                        // Split style shows at most the first two recommended items: a tj_list of
                        // 5 shows 2, and a list of 1 shows 1.
                        goodsAdapter?.setData((result.data.tj_list ?: arrayListOf()).take(2))
                    } else {
                        goodsAdapter?.setData(result.data.list ?: arrayListOf())
                    }
                }
                is NetworkResult.Failure -> showToastFromFragment("获取商品列表失败")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val recyclerView = mDataBinding.rvWorldCup
        
        when {
            LanguageUtils.isNewStyle() -> {
                newGoodsAdapter = NewGoodsAdapter(requireActivity()).apply {
                    attachToRecyclerView(recyclerView)
                }
                // The tapped item is passed to the details screen under the "goods_data" key.
                newGoodsAdapter?.setOnItemClickListener { data, _ ->
                    Intent(requireActivity(), GoodsDetailsActivity::class.java).also {
                        it.putExtra("goods_data", data)
                        requireActivity().startActivity(it)
                    }
                }
            }
            else -> {
                // 网格分隔线，间距 12
                recyclerView.addDividerDecoration {
                    it.orientation = DividerOrientation.GRID
                    it.setDivider(12, true)
                }
                goodsAdapter = GoodsAdapter(requireActivity()).apply {
                    attachToRecyclerView(recyclerView)
                }
                goodsAdapter?.setOnItemClickListener { data, _ ->
                    Intent(requireActivity(), GoodsDetailsActivity::class.java).also {
                        it.putExtra("goods_data", data)
                        requireActivity().startActivity(it)
                    }
                }
            }
        }

        //加载商品数据
        recyclerView.post{
            // Posting waits until the recycler view's queued work has run; the adapter is already
            // attached above, so results have a target.
            loadGoodsData()
        }

        // textView2 sends type 4 and textView3 sends type 3, and both always open GoodsActivity.
        mDataBinding.textView2.setDebounceClick {
            Intent(activity, GoodsActivity::class.java).also {
                it.putExtra("type", 4)
                startActivity(it)
            }
        }
        mDataBinding.textView3.setDebounceClick {
            Intent(activity, GoodsActivity::class.java).also {
                it.putExtra("type", 3)
                startActivity(it)
            }
        }
        mDataBinding.textView4.setDebounceClick {
            // Only in split style do types 1 and 2 go to GoodsNewActivity; in every other style
            // they go to GoodsActivity.
            if (LanguageUtils.isSplitStyle()) {
                Intent(activity, GoodsNewActivity::class.java).also {
                    it.putExtra("type", 1)
                    startActivity(it)
                }
            } else {
                Intent(activity, GoodsActivity::class.java).also {
                    it.putExtra("type", 1)
                    startActivity(it)
                }
            }
        }
        mDataBinding.textView5.setDebounceClick {
            if (LanguageUtils.isSplitStyle()) {
                Intent(activity, GoodsNewActivity::class.java).also {
                    it.putExtra("type", 2)
                    startActivity(it)
                }
            } else {
                Intent(activity, GoodsActivity::class.java).also {
                    it.putExtra("type", 2)
                    startActivity(it)
                }
            }
        }
    }
}
