/*
 * Shows the total of the user's consumption plans and opens the plan editor when the title is
 * tapped. initView registers this fragment with EventBus, starts observing the view model's plan
 * LiveData, and then requests the plans. Any RefreshConsumptionPlanEvent posted afterwards
 * triggers another load, and each emitted list is summed into descText. EventBus registration
 * lasts until onDestroy.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentMoneySavingToolsBinding
import com.ralterix.android.wmoney.event.RefreshConsumptionPlanEvent
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.activity.SetConsumptionPlanActivity
import com.ralterix.android.wmoney.utils.NumberUtils
import com.ralterix.android.wmoney.viewmodel.ConsumptionPlanViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.color

class MoneySavingToolsFragment : BaseFragment<FragmentMoneySavingToolsBinding>() {
    private val viewModel: ConsumptionPlanViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMoneySavingToolsBinding {
        return FragmentMoneySavingToolsBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .titleBar(binding.toolsLayout)
            .statusBarDarkFont(true)
            .init()
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.calcTitle.setDebounceClick {
            SetConsumptionPlanActivity.start(requireActivity())
        }
        // The observer is attached before the first load, so the first list the view model emits
        // reaches the UI.
        initDataObserver()
        loadConsumptionPlan()
    }

    override fun loadAd() {
        AdLoaders.startFeedAd(requireActivity(), binding.toolsContainer)
    }

    /**
     * This unregisters in onDestroy to pair with the registration in initView, so later events no
     * longer reach this fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Events are delivered on the main thread whatever thread posts them, so the reload and the
     * later UI update stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshConsumptionPlan(event: RefreshConsumptionPlanEvent) {
        loadConsumptionPlan()
    }

    private fun initDataObserver() {
        viewModel.consumptionPlanLiveData.observe(this) {
            if (it != null && it.isNotEmpty()) {
                var sum = 0L
                it.forEach { plan ->
                    plan.plannedAmount?.takeIf { it.isNotEmpty() && NumberUtils.isInteger(it) }?.toLong()?.let {
                        sum += it
                    }
                }
                binding.descText.text = "${sum}元"
                binding.descText.setTextColor(
                    requireContext().color(
                        R.color.plan_amount_color
                    )
                )
            } else {
                // A null or empty list shows the no-plan text in grey instead of a total.
                binding.descText.text = "暂无计划"
                binding.descText.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    private fun loadConsumptionPlan() {
        viewModel.loadPlans()
    }
}
