/*
 * Shows a plain list of strings, one per row, with the text placed in R0.
 */
package com.ralterix.android.wmoney.ui.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.wmoney.R

class LifeSkillAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_life_skill) {


    override fun convert(holder: BaseViewHolder, item: String) {
        // View b1 is hidden only for the row at layout position 0 and shown for every later row.
        holder
            .setGone(
                R.id.b1,
                holder.layoutPosition == 0
            )
            .setText(
                R.id.R0, item
            )
    }
}
