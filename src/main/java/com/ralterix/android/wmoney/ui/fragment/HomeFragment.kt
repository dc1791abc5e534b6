/*
 * Shows a list of goods in the recordList RecyclerView and opens a details screen when an item is
 * tapped. The layout depends on DeviceUtils.isTablet(): tablets use NewGoodsAdapter, and phones
 * use GoodsAdapter with a spaced grid divider. onCreateView must inflate the binding before
 * onActivityCreated attaches an adapter to its list. The fetch is posted to the list, runs off the
 * main thread, and its result goes to whichever adapter was created.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.databinding.FragmentHomeBinding
import com.ralterix.android.wmoney.extensions.showToastFromFragment
import com.ralterix.android.wmoney.ui.activity.GoodsDetailsActivity
import com.ralterix.android.wmoney.ui.adapters.GoodsAdapter
import com.ralterix.android.wmoney.ui.adapters.NewGoodsAdapter
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.views.divider.DividerOrientation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import recycler.divider

class HomeFragment : Fragment() {

    private lateinit var mDataBinding: FragmentHomeBinding
    /**
     * Only one of these two adapters is ever created, depending on the device check, and the other
     * stays null. The safe calls in getGoodsData skip the null one.
     */
    private var goodsAdapter: GoodsAdapter? = null
    private var newGoodsAdapter: NewGoodsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without the container, so its root is not attached to a parent
        // here. onActivityCreated relies on this field already being set.
        mDataBinding = FragmentHomeBinding.inflate(layoutInflater)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (DeviceUtils.isTablet()) {
            // Each tapped item is passed as the "goods_data" extra, so its type must be one that
            // Intent.putExtra accepts.
            newGoodsAdapter = NewGoodsAdapter(requireActivity()).apply {
                attachToRecyclerView(mDataBinding.recordList)
                setOnItemClickListener { data, position ->
                    val intent = Intent(requireActivity(), GoodsDetailsActivity::class.java)
                    intent.putExtra("goods_data", data)
                    requireActivity().startActivity(intent)
                }
            }
        } else {
            // This grid spacing is only added on phones; the tablet list gets no divider here.
            mDataBinding.recordList.divider {
                setOrientation(DividerOrientation.GRID)
                setSpacing(12, true)
            }
            goodsAdapter = GoodsAdapter(requireActivity()).apply {
                attachToRecyclerView(mDataBinding.recordList)
                setOnItemClickListener { data, position ->
                    val intent = Intent(requireActivity(), GoodsDetailsActivity::class.java)
                    intent.putExtra("goods_data", data)
                    requireActivity().startActivity(intent)
                }
            }
        }

        // Posting to the list delays the fetch until the queued view work has run, by which point
        // the adapter is already attached and can receive data.
        mDataBinding.recordList.post {
            getGoodsData()
        }
    }

    /**
     * 获取商品数据
     */
    fun getGoodsData() {
        lifecycleScope.launch {
            // The repository call runs on the IO dispatcher. The coroutine then resumes on the
            // main thread, so the adapter updates below touch views safely, and lifecycleScope
            // cancels the work if the fragment is destroyed.
            val result = withContext(Dispatchers.IO) { get<LoginRepository>().getGoods() }
            when (result) {
                is NetworkResult.Success -> {
                    val value = result.value
                    if (DeviceUtils.isTablet()){
                        // Null lists are replaced with empty lists. The tablet adapter receives
                        // both list and dc_list, while the phone adapter only receives list.
                        newGoodsAdapter?.setGoodsData(value.list ?: arrayListOf(),value.dc_list ?: arrayListOf())
                    }else{
                        goodsAdapter?.setData(value.list ?: arrayListOf())
                    }
                }
                is NetworkResult.Failure -> {
                    // On failure only a toast is shown, and the adapter keeps whatever data it
                    // already had.
                    showToastFromFragment(this@HomeFragment,"获取商品列表失败")
                }
            }
        }
    }

}
