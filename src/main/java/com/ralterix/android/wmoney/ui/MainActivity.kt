/*
 * Builds a tab bar from a fixed list of titles and fragment factories, and shows one tab's
 * fragment at a time in main_container. The selected position lives in TabSwitchInsertAdViewModel,
 * so onCreate reopens the last tab. selectTab asks the same view model whether to show an
 * interstitial before switching. Fragments are tagged tab0, tab1 and so on, created on first show
 * and afterwards hidden or shown rather than replaced.
 */
package com.ralterix.android.wmoney.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.ui.fragment.AmusementWheelFragment
import com.ralterix.android.wmoney.ui.fragment.BookkeepingFragment
import com.ralterix.android.wmoney.ui.fragment.LuckyWheelFragment
import com.ralterix.android.wmoney.ui.fragment.MoneySavingToolsFragment
import com.ralterix.android.wmoney.ui.fragment.MyFragment
import com.ralterix.android.wmoney.ui.fragment.TabBmiFragment
import com.ralterix.android.wmoney.ui.fragment.WcHomeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: the app's pages as tabs. Switching to a tab shows an interstitial the first
 * time that tab is entered since the app came to the front.
 */
class MainActivity : BaseActivity() {

    /**
     * create runs only when a tab is shown and the manager holds no fragment with its tag.
     */
    private class Tab(val title: String, val create: () -> Fragment)

    private val tabs = listOf(
        Tab("首页") { WcHomeFragment() },
        Tab("记账") { BookkeepingFragment() },
        Tab("省钱") { MoneySavingToolsFragment() },
        Tab("健康") { TabBmiFragment() },
        Tab("吃什么") { LuckyWheelFragment() },
        Tab("转盘") { AmusementWheelFragment() },
        Tab("我的") { MyFragment() },
    )

    private val tabViewModel: TabSwitchInsertAdViewModel by viewModel()
    private val tabViews = mutableListOf<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabBar = findViewById<LinearLayout>(R.id.main_tabs)
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(ContextCompat.getColor(this, R.color.primaryColor), 0xFF888888.toInt()),
        )
        tabs.forEachIndexed { position, tab ->
            val view = TextView(this).apply {
                text = tab.title
                gravity = Gravity.CENTER
                setTextColor(colors)
                setOnClickListener { selectTab(position) }
            }
            // Width 0 with weight 1 gives each tab an equal share of the bar's width.
            tabBar.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(view)
        }
        // The view model's lastPosition outlives activity recreation, so a rotated screen reopens
        // the same tab.
        if (tabs.isNotEmpty()) showTab(tabViewModel.lastPosition)
    }

    fun selectTab(position: Int) {
        // Tapping the current tab does nothing, and no interstitial is started.
        if (position == tabViewModel.lastPosition) return
        if (tabViewModel.shouldShowAd(position)) {
            AdLoaders.startInterstitialAd(this)
            // The position is marked in the view model as soon as the interstitial is started.
            tabViewModel.setAdShown(position, true)
        }
        tabViewModel.lastPosition = position
        showTab(position)
    }

    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.indices.forEach { index ->
            val fragment = supportFragmentManager.findFragmentByTag("tab$index")
            when {
                index != position -> fragment?.let { transaction.hide(it) }
                fragment == null -> transaction.add(R.id.main_container, tabs[index].create(), "tab$index")
                else -> transaction.show(fragment)
            }
        }
        transaction.commit()
        // isSelected drives the ColorStateList, so the selected tab takes the primary colour and
        // the others take the fixed fallback colour.
        tabViews.forEachIndexed { index, view -> view.isSelected = index == position }
    }
}
