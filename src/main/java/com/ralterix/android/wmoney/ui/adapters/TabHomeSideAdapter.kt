/*
 * Renders side tab rows where only the row at selectedPosition counts as selected: that row shows
 * its indicator icon and hands the selected color value to the container's shape builder, while
 * every other row hides the icon and gets the unselected one. setSelectedPosition stores the index
 * and rebinds all rows, which clears the old selection.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setVisible
import model.TabHomeSideItem

class TabHomeSideAdapter : BaseQuickAdapter<TabHomeSideItem, BaseViewHolder>(R.layout.item_tab_home_side) {

    /**
     * Starts at 0, so the first row is selected before any call to setSelectedPosition.
     */
    private var selectedPosition: Int = 0
    private val unselectedColor = Color.parseColor("#FFF3F2")
    private val selectedColor = Color.parseColor("#FFFFFF")

    override fun convert(holder: BaseViewHolder, item: TabHomeSideItem) {
        val container = holder.getViewOrNull<ShapeConstraintLayout>(R.id.cl_side_item)
        val leftIcon = holder.getViewOrNull<ImageView>(R.id.iv_side_indicator)
        holder.getViewOrNull<TextView>(R.id.tv_side_title)?.text = item.title

        // The comparison uses the row's place in the list, not the item, so selection stays on an
        // index when the data changes.
        val isSelected = holder.layoutPosition == selectedPosition
        leftIcon?.setVisible(isSelected)
        container?.shapeBuilder?.z(if (isSelected) selectedColor else unselectedColor)?.e(container)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

}
