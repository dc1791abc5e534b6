/*
 * Binds order beans into single-column rows of the ad-interleaving list adapter, showing product
 * title, phone number, order time and paid amount.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.repository.network.api.model.OrderListBean
import com.ralterix.android.wmoney.R

class OrderAdapter(activity: FragmentActivity) : BaseListAdAdapter<OrderListBean>(activity) {
    var activity = activity
    override fun getItemLayoutId(): Int {
        return R.layout.item_order
    }

    override fun convert(holder: BaseViewHolder, data: OrderListBean) {
        val mobile = holder.getViewOrNull<TextView>(R.id.j1)
        val createTime = holder.getViewOrNull<TextView>(R.id.r1)
        val title = holder.getViewOrNull<TextView>(R.id.g1)
        val payAmount = holder.getViewOrNull<TextView>(R.id.d1)

        title?.text = data.product_title
        // The Chinese prefixes label the phone number here and the order time on the next line;
        // the amount gets a yen sign.
        mobile?.text = "手机号：${data.mobile}"
        createTime?.text = "下单时间：${data.create_time}"
        payAmount?.text = "¥${data.pay_amount}"
    }

    override fun getAdLayoutId(): Int {
        return R.layout.x
    }

    override fun getAdContainerId(): Int {
        return R.id.B1
    }

    /**
     * First ad row 1 and interval 3 match GoodsAdapter; only the span count differs.
     */
    override fun getFirstAdRow(): Int {
        return 1
    }

    override fun getAdRowInterval(): Int {
        return 3
    }

    override fun getSpanCount(): Int {
        return 1
    }
}
