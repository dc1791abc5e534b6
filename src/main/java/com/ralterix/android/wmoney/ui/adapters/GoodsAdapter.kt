/*
 * Binds goods beans into cells of the ad-interleaving list adapter, two to a row by its span
 * count. Each cell shows a title, a price, a struck-through original price, a remote image and a
 * recommend badge.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import coil.load
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.wmoney.R

class GoodsAdapter(activity: FragmentActivity) : BaseListAdAdapter<GoodsListBean>(activity) {

    var activity = activity
    override fun getItemLayoutId(): Int {
        return R.layout.item_goods
    }

    override fun convert(holder: BaseViewHolder, data: GoodsListBean) {
        val ivBg = holder.getViewOrNull<ImageView>(R.id.R)
        val ivLabal = holder.getViewOrNull<ImageView>(R.id.W)

        val title = holder.getViewOrNull<TextView>(R.id.g1)
        val amount = holder.getViewOrNull<TextView>(R.id.d1)
        val cross_amount = holder.getViewOrNull<TextView>(R.id.f1)

        amount?.text = data.amount
        cross_amount?.apply {
            text = "¥${data.cross_amount}"
            // OR-ing keeps the view's existing paint flags and adds strike-through, so a value
            // such as ¥99 appears crossed out.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        title?.text = data.title


        ivBg?.run {
            val url = data.other_config
            // Coil loads the other_config string as an image request into the background view.
            load(url)
        }

        val isRecommend = data.is_recommend
        // Only the value 1 selects drawable e; any other value, including 0, falls through to
        // drawable f.
        if (isRecommend == 1) {
            ivLabal?.setBackgroundResource(R.drawable.e)
        } else
            ivLabal?.setBackgroundResource(R.drawable.f)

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
        return 3
    }

    override fun getSpanCount(): Int {
        return 2
    }
}
