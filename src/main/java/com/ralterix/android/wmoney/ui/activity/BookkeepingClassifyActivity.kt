/*
 * Hosts a two-page category screen. A ViewPager2 pages between an expenses fragment at position 0
 * and an income fragment at position 1. Two tab layouts jump to those pages, and a page-change
 * callback shows the indicator frame for the selected page. initView must run before setListener,
 * because the adapter serves the fragments that initView adds to the list. Tapping the header
 * layout closes the screen.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.wmoney.databinding.ActivityBookkeepingClassifyBinding
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.setThrottleClick
import com.ralterix.android.wmoney.extensions.visible
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.fragment.ExpensesFragment
import com.ralterix.android.wmoney.ui.fragment.IncomeFragment

class BookkeepingClassifyActivity : BaseActivity() {
    private lateinit var binding: ActivityBookkeepingClassifyBinding

    /**
     * Holds the page fragments in page order. The adapter returns these same instances instead of
     * creating new ones, and the page count is this list's size.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, BookkeepingClassifyActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)

        binding = ActivityBookkeepingClassifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        setListener()
    }

    private fun initView() {
        // titleBar offsets categoryLayout by the status bar height, since the status bar was made
        // translucent just before.
        ImmersionBar.with(this)
            .titleBar(binding.categoryLayout)
            .statusBarDarkFont(true)
            .init()

        // The order sets the positions: expenses is 0 and income is 1. The tab clicks and the
        // indicator logic below rely on these indexes.
        fragments.add(ExpensesFragment())
        fragments.add(IncomeFragment())

        binding.headerLayout.setThrottleClick {
            finish()
        }

        // Tapping a tab only changes currentItem. The page-change callback then switches the
        // indicator frames, so swipes and taps share one path.
        binding.contentLayout.setThrottleClick {
            binding.viewPager.currentItem = 0
        }

        binding.footerLayout.setThrottleClick {
            binding.viewPager.currentItem = 1
        }
    }


    private  fun setListener(){
        //准备Adapter,也就是为ViewPager2填充fragment
        binding.viewPager.adapter = ViewPager2Adapter()

        //监听页面改变
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Position 0 shows firstFrame and hides secondFrame. Any other position, which with
            // two pages means only 1, does the reverse.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //根据页面位置,设置Indicator显示和隐藏
                if (position == 0) {
                    binding.firstFrame.visible()
                    binding.secondFrame.gone()
                } else {
                    binding.firstFrame.gone()
                    binding.secondFrame.visible()
                }
            }
        })
    }


    /**
     * Declared inner so it can read the activity's fragments list. Passing the activity ties the
     * adapter to that activity's fragment manager and lifecycle.
     */
    inner class ViewPager2Adapter : FragmentStateAdapter(this) {

        //返回指定位置的Fragment
        override fun createFragment(position: Int): Fragment {
            // Positions run from 0 to size minus 1, because getItemCount reports the list size.
            return fragments[position]
        }

        //返回页面个数
        override fun getItemCount(): Int {
            return fragments.size
        }
    }

}
