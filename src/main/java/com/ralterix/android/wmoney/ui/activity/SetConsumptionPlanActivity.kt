/*
 * Shows the consumption plans held by ConsumptionPlanViewModel in a list and edits them through
 * dialogs. A long press asks for confirmation and then deletes the plan at that position. The add
 * button collects a name and amount for a new plan. Every list update from the LiveData refreshes
 * the adapter and posts the summed amount on EventBus.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ScreenHeaderLayoutBinding
import com.ralterix.android.wmoney.event.RefreshConsumptionPlanEvent
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.adapters.ConsumptionPlanAdAdapter
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.NumberUtils
import com.ralterix.android.wmoney.viewmodel.ConsumptionPlanViewModel
import consumptionplan.ConsumptionPlanBean
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The consumption plans: their list, adding one (a spending item and its planned amount), and
 * deleting one with a long press. Each change tells the tools page the new total.
 */
class SetConsumptionPlanActivity : BaseActivity() {
    private val viewModel: ConsumptionPlanViewModel by viewModel()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SetConsumptionPlanActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        setContentView(R.layout.activity_set_consumption_plan)
        val header = ScreenHeaderLayoutBinding.bind(findViewById(R.id.header))
        header.title.text = "消费计划"
        header.nav.setOnClickListener { finish() }

        val adapter = ConsumptionPlanAdAdapter(this)
        adapter.attachToRecyclerView(findViewById<RecyclerView>(R.id.plan_list))
        // position is the adapter index, handed straight to deletePlan once the user confirms.
        adapter.setOnItemLongClickListener { _, position ->
            DialogUtils.showConfirmDialog(this) { viewModel.deletePlan(position) }
        }
        // Runs on each emission, including the one loadPlans produces, so the total is posted
        // again after each deletion or addition.
        viewModel.consumptionPlanLiveData.observe(this) { plans ->
            adapter.setData(plans.orEmpty())
            // Null amounts, and any that NumberUtils.isInteger rejects, count as 0. Plans of 120,
            // null and 30 total 150, posted as the string "150".
            val total = plans.orEmpty().sumOf { plan -> plan.plannedAmount?.takeIf { NumberUtils.isInteger(it) }?.toLong() ?: 0L }
            EventBus.getDefault().post(RefreshConsumptionPlanEvent(total.toString()))
        }
        findViewById<View>(R.id.plan_add).setDebounceClick {
            // The new plan's first field is the same fixed text as the screen title; name and
            // amount come from the dialog's callback.
            DialogUtils.showInputDialog(this@SetConsumptionPlanActivity) { name, amount ->
                viewModel.addPlan(ConsumptionPlanBean("消费计划", name, amount))
            }
        }
        viewModel.loadPlans()
    }
}
