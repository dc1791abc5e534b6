/*
 * Shows one month of the stored user's bookkeeping records with expense and income totals.
 * showDate is the shared path: it writes the year-month header and asks the view model to load
 * records, and results arrive through the pages LiveData observed in initDataObserver. That
 * observer either fills the adapter or shows an empty state with a feed ad. The date picker, a
 * confirmed long-press delete and a posted RefreshBookkeepingEvent all lead back to showDate. The
 * event only sets a flag, which onResume consumes. The fragment stays registered on EventBus from
 * initView until onDestroy.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.utils.getYearMonthDay
import com.ralterix.android.wmoney.databinding.FragmentBookkeepingBinding
import com.ralterix.android.wmoney.event.RefreshBookkeepingEvent
import com.ralterix.android.wmoney.extensions.formatAsMoney
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.isAdShown
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.visible
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.activity.BookkeepingClassifyActivity
import com.ralterix.android.wmoney.ui.activity.UserLoginActivity
import com.ralterix.android.wmoney.ui.adapters.BookkeepingAdapter
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.MMKVUtil
import com.ralterix.android.wmoney.viewmodel.BookkeepingViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookkeepingFragment : BaseFragment<FragmentBookkeepingBinding>() {

    private val viewModel: BookkeepingViewModel by viewModel()

    private val dataStore: UserDataStore by inject()

    /**
     * Created in initView; if setListener ran before that, the safe call would skip attaching the
     * long-press listener.
     */
    var adapter: BookkeepingAdapter? = null
    /**
     * Set by refreshBookkeeping and cleared in onResume, together with pendingTimeMillis.
     */
    private var needsRefresh = false
    private var pendingTimeMillis: Long = 0L

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentBookkeepingBinding {
        return FragmentBookkeepingBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).titleBar(binding.firstConstraintLayout).statusBarDarkFont(true).init()
        // EventBus throws when one subscriber registers twice, and initView can run again for a
        // new view while this instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val recyclerView = binding.recyclerView
        this.adapter = BookkeepingAdapter(requireActivity())
        this.adapter?.attachRecyclerView(recyclerView)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        initDataObserver()
    }

    override fun initData() {
        // The first load covers the current month.
        showDate(System.currentTimeMillis())
    }

    override fun setListener() {
        super.setListener()
        binding.secondConstraintLayout.setDebounceClick {
            val window = requireActivity().window
            val decorView = window?.decorView
            val content = if (window != null && decorView != null) {
                decorView.findViewById<View>(android.R.id.content)
            } else null
            // Becomes null when the activity has no window, and the dialog receives that null
            // parent.
            val parent = content as? ViewGroup
            DialogUtils.showDatePickerDialog(
                requireActivity(),
                parent,
                booleanArrayOf(true, true, false, false, false, false),
                floatArrayOf(1f, 1f, 1f, 1f, 1f, 1f)
            ) { showDate(it.time) }
        }
        binding.firstImageView.setDebounceClick {
            // true means login is required, and the check has sent the user to the login screen.
            if (!this@BookkeepingFragment.checkLoginAndRedirect()) {
                BookkeepingClassifyActivity.start(requireActivity())
            }
        }

        this.adapter?.setOnItemLongClickListener { item, adapterPosition ->
            val confirm = {
                if (item is BookkeepingAdapter.CommonItemBean) {
                    // The first source record with the same time is chosen; a row of another type,
                    // or no match, deletes nothing.
                    val sourceItem = this@BookkeepingFragment.adapter?.sourceData?.find { it.time == item.time }
                    if (sourceItem != null) {
                        // Falls back to "0" when no user id is stored.
                        val userId = MMKVUtil.getValue("user_id", "0")
                        viewModel.deleteRecord(userId, sourceItem)
                        // Reloads the deleted record's month so the list and totals are fetched
                        // again.
                        showDate(sourceItem.time)
                    }
                }
            }

            // The delete runs only from the confirm button's callback.
            DialogUtils.showConfirmDialog(requireActivity(), "温馨提示", "确认删除此条记录吗？", "取消", "确认") {
                confirm()
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // A pending time of 0 or less still clears the flag but skips the reload.
            if (pendingTimeMillis > 0) {
                showDate(pendingTimeMillis)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBookkeeping(event: RefreshBookkeepingEvent) {
        // Only flags the reload for onResume; if several events arrive first, the last timeMillis
        // wins.
        needsRefresh = true
        this.pendingTimeMillis = event.timeMillis
    }

    fun showDate(timeMillis: Long) {
        // The day part is ignored; only year and month reach the date selector.
        val (y, m, _) = getYearMonthDay(timeMillis)
        binding.fourthTextView.text = "${y}年${m}月"

        val userId = MMKVUtil.getValue("user_id", "0")
        // The full timestamp is passed on, and the result comes back through pages, not as a
        // return value.
        viewModel.loadRecords(userId, timeMillis)
    }

    fun checkLoginAndRedirect(): Boolean {
        // Null is treated the same as a guest, as shown below.
        val needLogin = dataStore.isGuest()
        // A guest, or no login at all (null), needs to log in.
        if (needLogin == null || needLogin == true) {
            startActivity(Intent(activity, UserLoginActivity::class.java))
            return true
        }
        return false
    }

    private fun initDataObserver() {
        val bookkeepingRecords = viewModel.pages
        bookkeepingRecords.observe(viewLifecycleOwner) {
            // A null or empty list takes the empty-state branch.
            if (it != null && !it.isEmpty()) {
                binding.recyclerView.visible()
                binding.linearLayout.gone()

                var expense = 0.0
                var income = 0.0

                // Type 1 sums into the expense total and type 0 into income, as the categories save
                // them; any other type counts toward neither. Expenses of 12.5 and 7.5 show as 20.00.
                val expenseList = it.filter { item -> item.type == 1 }
                expense = expenseList.sumOf { item -> item.amount }

                val incomeList = it.filter { item -> item.type == 0 }
                income = incomeList.sumOf { item -> item.amount }

                binding.firstTextView.text = expense.formatAsMoney()
                binding.secondTextView.text = income.formatAsMoney()

                // The adapter receives the whole list, including records of types left out of both
                // totals.
                this.adapter?.setData(it)
            } else {
                binding.recyclerView.gone()
                binding.linearLayout.visible()

                // Placeholders stand in for the totals when there are no records.
                binding.firstTextView.text = "--"
                binding.secondTextView.text = "--"

                // Cases: an empty frame loads an ad; a frame with children whose ad is shown loads
                // again; a frame with children and no shown ad returns without loading.
                if (binding.frameLayout.childCount > 0 && !binding.frameLayout.isAdShown()) {
                    return@observe
                }
                binding.frameLayout.visible()
                // The feed ad is loaded into frameLayout, which was made visible on the line
                // above.
                AdLoaders.startFeedAd(
                    requireActivity(),
                    binding.frameLayout
                )
            }
        }
    }
}
