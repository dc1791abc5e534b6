/*
 * Shows one category of goods in a list. The hosting tab passes a type through the fragment
 * arguments, and initView reads it and builds the adapter. initData then fetches the goods list on
 * the IO dispatcher and gives the adapter the list that matches the type, or shows a toast if the
 * fetch fails. Tapping an item opens GoodsDetailsActivity with that item.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.network.api.model.GoodsResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentTabHomeChildBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.activity.GoodsDetailsActivity
import com.ralterix.android.wmoney.ui.adapters.TabHomeAdAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class TabHomeChildFragment : BaseFragment<FragmentTabHomeChildBinding>() {

    /**
     * Null until initView creates it; the later steps use safe calls, so they do nothing before
     * that.
     */
    private var adapter : TabHomeAdAdapter? = null

    // Selects which goods list of the response is shown (1, 2 or 3)
    private var pageType = 1


    companion object {
        /**
         * Stores the type under the "type" argument key, so it survives fragment re-creation and
         * is read back in initView.
         */
        fun newInstance(type : Int): TabHomeChildFragment {
            val fragment = TabHomeChildFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }


    private fun loadGoodsData() {
        lifecycleScope.launch {
            // The repository is resolved from Koin and called off the main thread, while the
            // launch stays on lifecycleScope, so it is cancelled with the fragment's lifecycle and
            // the result is handled on the main thread.
            val result = withContext(Dispatchers.IO) {
                val repository = get<LoginRepository>()
                repository.getGoodsList()
            }
            when (result) {
                is NetworkResult.Success -> {
                    val matches = result.data as GoodsResponse
                    // Type 2, for example, shows dc_list with drawable e. A missing list becomes
                    // an empty one, and a type outside 1 to 3 leaves the adapter untouched.
                    when (pageType) {
                        1 -> adapter?.setData(R.drawable.g, list = matches.list?: arrayListOf())
                        2 -> adapter?.setData(R.drawable.e, list = matches.dc_list?: arrayListOf())
                        3 -> adapter?.setData(R.drawable.f, list = matches.yy_list?: arrayListOf())
                    }
                }
                is NetworkResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        this@TabHomeChildFragment.showToast("获取商品列表失败")
                    }
                }
            }
        }
    }



    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabHomeChildBinding {
        return FragmentTabHomeChildBinding.inflate(inflater)
    }


    override fun initView() {
        super.initView()

        // The fallback 1 applies only when there are no arguments; if arguments exist without the
        // key, getInt yields 0, which matches no branch in loadGoodsData.
        pageType = arguments?.getInt("type") ?: 1

        binding.recyclerView.let {
            // attachRecyclerView is called on the new adapter with the list view, and the activity
            // is passed as its context.
            adapter = TabHomeAdAdapter(requireActivity()).apply { attachRecyclerView(it) }
        }
    }

    override fun initData() {
        loadGoodsData()
    }

    override fun setListener() {
        super.setListener()
        // Each click starts the details screen with the clicked item under "goods_data"; the
        // position is not used.
        adapter?.setOnItemClickListener { item, position ->
            val intent = Intent(requireActivity(), GoodsDetailsActivity::class.java)
            intent.putExtra("goods_data", item)
            requireActivity().startActivity(intent)
        }
    }


}
