/*
 * Binds each tab item to a text view, setting its name and copying isSelect into the view's
 * selected state; the adapter keeps no selection of its own, so callers update the item flags and
 * rebind.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.wmoney.R
import model.TabItem

class GoodsNewTabTypeAdapter : BaseQuickAdapter<TabItem, BaseViewHolder>(R.layout.item_goods_new_tab_type) {
    override fun convert(holder: BaseViewHolder, item: TabItem) {
        val tabName = holder.getView<TextView>(R.id.tv_tab_name)
        tabName.text = item.name
        tabName.isSelected = item.isSelect
    }
}
