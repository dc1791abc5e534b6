/*
 * Shows a fixed grid of expense categories and turns a tap on one into a saved bookkeeping record.
 * initView builds the adapter, grid layout and dividers, fills the adapter from getClassifyData,
 * and registers a click listener. The listener opens an add dialog. Only when that dialog reports
 * back a timestamp, date text, amount and notes does it build a BookkeepingRecord from the tapped
 * category and those values. It then hands the record to BookkeepingViewModel, posts a
 * RefreshBookkeepingEvent on the default EventBus and finishes the hosting activity, in that
 * order.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.recycler.addDividerDecoration
import com.ralterix.android.utils.getYearMonthDay
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentExpensesBinding
import com.ralterix.android.wmoney.event.RefreshBookkeepingEvent
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.adapters.BookkeepingClassifyAdapter
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.MMKVUtil
import com.ralterix.android.wmoney.viewmodel.BookkeepingViewModel
import com.ralterix.android.wmoney.views.divider.DividerOrientation
import entity.BookkeepingClassifyBean
import entity.BookkeepingRecord
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Expense side of the add-record flow; every category it offers is built with the third
 * constructor argument 1.
 */
class ExpensesFragment : BaseFragment<FragmentExpensesBinding>() {

    /**
     * Resolved through Koin's lazy viewModel delegate, so the view model is first obtained when
     * the dialog callback calls saveBookkeeping, not when the fragment is constructed.
     */
    private val viewModel: BookkeepingViewModel by viewModel()
    /**
     * Null until initView runs; the click listener reads the tapped item back out of this
     * adapter's data, so its list is the one that click positions refer to.
     */
    private var classifyAdapter: BookkeepingClassifyAdapter? = null

    // 获取分类数据
    private fun getClassifyData(): List<BookkeepingClassifyBean> {
        // 创建日常类别的BookkeepingClassifyBean对象
        val catering = BookkeepingClassifyBean(
            R.drawable.ic_expense_catering,
            "餐饮",
            1
        )
        val purchase = BookkeepingClassifyBean(
            R.drawable.ic_expense_shopping,
            "购物",
            1
        )
        val dailyNecessities = BookkeepingClassifyBean(
            R.drawable.ic_expense_daily,
            "日用",
            1
        )
        val transportation = BookkeepingClassifyBean(
            R.drawable.ic_expense_traffic,
            "交通",
            1
        )
        val vegetables = BookkeepingClassifyBean(
            R.drawable.ic_expense_vegetables,
            "蔬菜",
            1
        )
        val fruit = BookkeepingClassifyBean(
            R.drawable.ic_expense_fruit,
            "水果",
            1
        )
        val snacks = BookkeepingClassifyBean(
            R.drawable.ic_expense_snacks,
            "零食",
            1
        )
        val sports = BookkeepingClassifyBean(
            R.drawable.ic_expense_sports,
            "运动",
            1
        )
        val entertainment = BookkeepingClassifyBean(
            R.drawable.ic_expense_entertainment,
            "娱乐",
            1
        )
        val communication = BookkeepingClassifyBean(
            R.drawable.ic_expense_communication,
            "通讯",
            1
        )
        val clothes = BookkeepingClassifyBean(
            R.drawable.ic_expense_clothing,
            "服饰",
            1
        )
        val beauty = BookkeepingClassifyBean(
            R.drawable.ic_expense_beauty, "美容", 1
        )
        val residence = BookkeepingClassifyBean(
            R.drawable.ic_expense_housing, "住房", 1
        )
        val household = BookkeepingClassifyBean(
            R.drawable.ic_expense_home, "居家", 1
        )
        val children = BookkeepingClassifyBean(
            R.drawable.ic_expense_children, "孩子", 1
        )
        val senior = BookkeepingClassifyBean(
            R.drawable.ic_expense_elders, "长辈", 1
        )
        val social = BookkeepingClassifyBean(
            R.drawable.ic_expense_social, "社交", 1
        )
        val travel = BookkeepingClassifyBean(
            R.drawable.ic_expense_travel, "旅行", 1
        )
        val liquor_tobacco = BookkeepingClassifyBean(
            R.drawable.ic_expense_tobacco_alcohol, "烟酒", 1
        )

        // 创建分类数据
        val dataList = arrayListOf(
            catering,
            purchase,
            dailyNecessities,
            transportation,
            vegetables,
            fruit,
            snacks,
            sports,
            entertainment,
            communication,
            clothes,
            beauty,
            residence,
            household,
            children,
            senior,
            social,
            travel,
            liquor_tobacco
        )

        val digital = BookkeepingClassifyBean(
            R.drawable.ic_expense_digital, "数码", 1
        )
        val pet = BookkeepingClassifyBean(
            R.drawable.ic_expense_pet, "宠物", 1
        )
        val gift_money = BookkeepingClassifyBean(
            R.drawable.ic_expense_gift_money, "礼金", 1
        )
        val gift = BookkeepingClassifyBean(
            R.drawable.ic_expense_gift, "礼物", 1
        )
        val office = BookkeepingClassifyBean(
            R.drawable.ic_expense_office, "办公", 1
        )
        val repair = BookkeepingClassifyBean(
            R.drawable.ic_expense_repair, "维修", 1
        )
        val charity = BookkeepingClassifyBean(
            R.drawable.ic_expense_donation, "捐赠", 1
        )
        val lottery = BookkeepingClassifyBean(
            R.drawable.ic_expense_lottery, "彩票", 1
        )
        val relative = BookkeepingClassifyBean(
            R.drawable.ic_expense_relatives, "亲友", 1
        )
        val express = BookkeepingClassifyBean(
            R.drawable.ic_expense_express, "快递", 1
        )
        // Appended after the first 19, these ten take positions 20 to 29 and, with four columns,
        // fill rows 5 through 8; the last row holds only the final entry because 29 = 7 × 4 + 1.
        dataList.add(digital)
        dataList.add(pet)
        dataList.add(gift_money)
        dataList.add(gift)
        dataList.add(office)
        dataList.add(repair)
        dataList.add(charity)
        dataList.add(lottery)
        dataList.add(relative)
        dataList.add(express)
        return dataList
    }

    /**
     * Left empty; the category data is loaded in initView instead.
     */
    override fun initData() {
    }

    /**
     * Inflates the view binding from the inflater alone; container is not passed to inflate.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExpensesBinding {
        return FragmentExpensesBinding.inflate(inflater)
    }

    override fun initView() {
        // Runs the base setup before this page configures its own list.
        super.initView()
        // 初始化分类适配器
        classifyAdapter = BookkeepingClassifyAdapter()

        // Grid-style divider decoration with start and end edges made visible, configured through
        // setDivider(16, true).
        binding.recyclerView.addDividerDecoration {
            it.orientation = DividerOrientation.GRID
            it.startVisible = true
            it.endVisible = true
            it.setDivider(16, true)
        }
        // Four columns, so the 29 categories fill eight rows.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter = classifyAdapter

        // 添加数据
        val data = getClassifyData()
        // Hands the full list to the adapter; the position in the click listener indexes into this
        // same list.
        classifyAdapter?.setList(data)

        // Only the third listener argument, the position, is used. getOrNull returns null past the
        // end of the data, and the non-null cast that follows then throws instead of continuing.
        classifyAdapter?.setOnItemClickListener { _, _, i ->
            val item = classifyAdapter?.data?.getOrNull(i) as BookkeepingClassifyBean
            
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the tap arrives; the activity is the dialog's host.
            val mActivity = requireActivity()
            // Everything inside runs only when the dialog calls back with the chosen timestamp,
            // its formatted date text, the amount and the notes. The user id read from MMKV under
            // "user_id" goes both into the record and into the save call.
            DialogUtils.showAddDialog(mActivity) { timestamp, dateStr, amount, notes ->
                val userId = MMKVUtil.getValue("user_id", "0")
                
                // 解析年月日
                val (year, month, day) = getYearMonthDay(timestamp)
                
                // The record copies type, icon and name from the tapped category and takes year,
                // month and day from getYearMonthDay of the chosen timestamp. createdAt is the
                // moment of saving, so it can differ from timestamp when an earlier date was
                // picked. After saving, the refresh event carries that chosen timestamp, and
                // activity?.finish() is skipped if the fragment has already detached.
                val entity = BookkeepingRecord(
                    userId = userId,
                    classifyType = item.classifyType,
                    icon = item.icon,
                    classifyName = item.classifyName,
                    year = year,
                    month = month,
                    day = day,
                    time = dateStr,
                    timestamp = timestamp,
                    amount = amount,
                    remarks = notes,
                    createdAt = System.currentTimeMillis()
                )
                
                // 保存记录
                viewModel.saveBookkeeping(userId, entity)

                // 发送刷新事件
                EventBus.getDefault().post(RefreshBookkeepingEvent(timestamp))
                
                // 保存后关闭当前页面
                activity?.finish()
            }
        }
    }
}
