/*
 * Shows the five income categories in a four-column grid and saves a record when the user taps one
 * and completes the add dialog. initView wires the adapter, dividers and layout, then loads
 * getClassifyData. The click handler builds a BookkeepingRecord from the tapped category and the
 * dialog values, passes it to BookkeepingViewModel, posts a RefreshBookkeepingEvent with the
 * chosen timestamp and finishes the hosting activity. The flow matches the expense page; only the
 * category list, built with third argument 0 instead of 1, and the binding type differ.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.recycler.addDividerDecoration
import com.ralterix.android.utils.getYearMonthDay
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentIncomeBinding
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

class IncomeFragment : BaseFragment<FragmentIncomeBinding>() {

    /**
     * Koin's lazy delegate, so the view model is first obtained on the saveBookkeeping call inside
     * the dialog callback.
     */
    private val viewModel: BookkeepingViewModel by viewModel()
    private var classifyAdapter: BookkeepingClassifyAdapter? = null

    // 获取分类数据
    private fun getClassifyData(): List<BookkeepingClassifyBean> {
        // 创建收入类别的BookkeepingClassifyBean对象
        val salary = BookkeepingClassifyBean(R.drawable.ic_income_salary, "工资", 0)
        val partTime = BookkeepingClassifyBean(R.drawable.ic_income_part_time, "兼职", 0)
        val investment = BookkeepingClassifyBean(R.drawable.ic_income_finance, "理财", 0)
        val gift = BookkeepingClassifyBean(R.drawable.ic_income_gift_money, "礼金", 0)
        val incomeOther = BookkeepingClassifyBean(R.drawable.ic_income_other, "其他", 0)

        // 创建分类数据
        val dataList = arrayListOf(
            salary,
            partTime,
            investment,
            gift,
            incomeOther
        )

        return dataList
    }

    /**
     * Left empty; categories are loaded in initView.
     */
    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIncomeBinding {
        return FragmentIncomeBinding.inflate(inflater)
    }
    
    override fun initView() {
        super.initView()
        // 初始化分类适配器
        classifyAdapter = BookkeepingClassifyAdapter()

        binding.recyclerView.addDividerDecoration {
            it.orientation = DividerOrientation.GRID
            it.startVisible = true
            it.endVisible = true
            it.setDivider(16, true)
        }
        // Four columns put the five categories into two rows, four in the first and one in the
        // second.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter = classifyAdapter

        // 添加数据
        val data = getClassifyData()
        classifyAdapter?.setList(data)

        // The position indexes into the list set just above. getOrNull yields null past the end,
        // and the non-null cast then throws.
        classifyAdapter?.setOnItemClickListener { _, _, i ->
            val item = classifyAdapter?.data?.getOrNull(i) as BookkeepingClassifyBean
            
            val mActivity = requireActivity()
            // Runs only when the dialog reports back. It reads the user id from MMKV under
            // "user_id", splits the timestamp into year, month and day, and copies type, icon and
            // name from the tapped category.
            DialogUtils.showAddDialog(mActivity) { timestamp, dateStr, amount, notes ->
                val userId = MMKVUtil.getValue("user_id", "0")
                
                // 解析年月日
                val (year, month, day) = getYearMonthDay(timestamp)
                
                // createdAt records the save moment, separate from the user-chosen timestamp. The
                // record is then saved, the refresh event is posted for that timestamp, and the
                // host activity is finished unless the fragment has already detached.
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
