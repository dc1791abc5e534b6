/*
 * Binds each classify bean to one list row, putting its icon resource into the icon view and its
 * name into the title text through chained holder setters.
 */
package com.ralterix.android.wmoney.ui.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.wmoney.R
import entity.BookkeepingClassifyBean

class BookkeepingClassifyAdapter : BaseQuickAdapter<BookkeepingClassifyBean, BaseViewHolder>(R.layout.item_bookkeeping_classify) {
    override fun convert(holder: BaseViewHolder, item: BookkeepingClassifyBean) {
        holder.setImageResource(R.id.iv_classify_icon, item.icon)
            .setText(R.id.tv_classify_name, item.classifyName)
    }
}
