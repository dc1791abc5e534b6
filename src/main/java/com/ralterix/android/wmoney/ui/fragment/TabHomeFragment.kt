/*
 * Hosts a side menu of three categories next to a ViewPager2 that holds one child fragment per
 * category. initView builds the category list, creates a TabHomeChildFragment for each type in the
 * same order, and binds both adapters, so side position N maps to page N. Swiping is disabled, so
 * pages change only through the side click handler set in setListener.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralterix.android.wmoney.databinding.FragmentTabHomeBinding
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.adapters.TabHomeSideAdapter
import model.TabItem

class TabHomeFragment : BaseFragment<FragmentTabHomeBinding>() {

    /**
     * Serves the prebuilt child fragments by index instead of creating new ones, so the page count
     * and order follow the fragments list.
     */
    inner class ViewPager2Adapter : FragmentStateAdapter(this@TabHomeFragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }

    private var sideAdapter : TabHomeSideAdapter? = null

    /**
     * Kept in the same order as the side list; ViewPager2Adapter reads it directly.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabHomeBinding {
        return FragmentTabHomeBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()

        val dataList = listOf(
            TabItem(1, "美食卡券"),
            TabItem(2, "交通出行"),
            TabItem(3, "音乐会员"),
        )

        // Built anew on each view setup, so a repeat initView doesn't append duplicate pages.
        fragments.clear()
        dataList.forEach {
            fragments.add(TabHomeChildFragment.newInstance(it.type))
        }

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            sideAdapter = TabHomeSideAdapter()
            it.adapter = sideAdapter
        }

        binding.viewPager.let {
            it.isUserInputEnabled = false
            it.adapter = ViewPager2Adapter()
        }

        // Filled only after the recycler view has its adapter and the pager is set up, so every
        // side item already has a matching page.
        sideAdapter?.setList(dataList)
    }

    /**
     * Tapping position 1, for example, marks the second side item selected and shows the page
     * holding the type 2 child fragment.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        sideAdapter?.setSelectedPosition(position)
        binding.viewPager.currentItem = position
    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()


        // The callback only defers to the base class, so page changes trigger no extra work here.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })


        // Must run after initView, because sideAdapter is null before then and the safe call would
        // skip registration.
        sideAdapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

    }


}
