/*
 * Binds consumption plan beans into rows of the shared ad-interleaving list adapter, and supplies
 * its item layout, ad layout and ad placement numbers. For rows of view type 1, convert numbers
 * the title by counting the plan beans up to that row in the mixed items list, so inserted ads do
 * not advance the number.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.wmoney.R
import consumptionplan.ConsumptionPlanBean

class ConsumptionPlanAdAdapter(activity: FragmentActivity) :
    BaseListAdAdapter<ConsumptionPlanBean>(activity) {
    override fun getItemLayoutId(): Int {
        return R.layout.y
    }

    // Counts plan items (ads excluded) up to and including the given position
    fun countItemsAfter(data: Int): Int {
        return if (!items.isNullOrEmpty()) {
            // Example: at position 3 with an ad at index 1, take(4) keeps indices 0 to 3, and
            // count gives 3.
            items.take(data + 1).count { item ->
                item is ConsumptionPlanBean
            }
        } else 0
    }

    override fun convert(holder: BaseViewHolder, data: ConsumptionPlanBean) {

        val titleText = holder.getViewOrNull<TextView>(R.id.u1)
        val itemsText = holder.getViewOrNull<TextView>(R.id.Q0)
        val amountText = holder.getViewOrNull<TextView>(R.id.k1)

        // Only view type 1 gets a numbered title; for other types, or when count is 0, the title
        // view is not written at all.
        val updateCount = getItemViewType(holder.layoutPosition) == 1
        if (updateCount) {
            val count = countItemsAfter(holder.layoutPosition)
            if (count > 0) {
                titleText?.text = "${data.title}${count}"
            }
        }

        itemsText?.text = data.consumerItems
        amountText?.text = data.plannedAmount
    }

    override fun getAdLayoutId(): Int {
        return R.layout.x
    }

    override fun getAdContainerId(): Int {
        return R.id.B1
    }

    override fun getFirstAdRow(): Int {
        return 1
    }

    override fun getAdRowInterval(): Int {
        return 11
    }

    override fun getSpanCount(): Int {
        return 1
    }
}
