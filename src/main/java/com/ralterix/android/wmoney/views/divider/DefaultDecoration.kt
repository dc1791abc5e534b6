package com.ralterix.android.wmoney.views.divider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Even gaps between a list's items. startVisible and endVisible add the gap before the first and
 * after the last item too; in a grid either one also puts it at the outer sides.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.LIST
    var startVisible = false
    var endVisible = false
    /**
     * One pixel until setDivider is called.
     */
    private var size = 1

    /** The gap's width, in dp when dp is true, else in pixels. */
    fun setDivider(width: Int, dp: Boolean = false) {
        // For example, 8dp at density 2.75 gives 22 pixels.
        size = if (dp) (width * context.resources.displayMetrics.density).roundToInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager
        // GRID with any other layout manager falls through to the list gaps.
        if (orientation == DividerOrientation.GRID && layoutManager is GridLayoutManager) {
            val spans = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            val column = lookup.getSpanIndex(position, spans)
            val columnEnd = column + lookup.getSpanSize(position)
            val row = lookup.getSpanGroupIndex(position, spans)
            val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spans)
            // Each column gives up the same share of the gaps, so the columns stay equally wide.
            val sides = startVisible || endVisible
            // Integer division: with spans 3, size 30 and no sides, the columns get left/right
            // 0/20, 10/10 and 20/0. Each loses 20, and every gap is 30. With sides they get 30/10,
            // 20/20 and 10/30. A size not divisible by spans can leave the columns a pixel apart.
            outRect.left = if (sides) size - column * size / spans else column * size / spans
            outRect.right = if (sides) columnEnd * size / spans else size - columnEnd * size / spans
            // Top row: the gap only with startVisible. Every later row takes its gap from above.
            outRect.top = if (row == 0) (if (startVisible) size else 0) else size
            outRect.bottom = if (row == lastRow && endVisible) size else 0
            return
        }
        // GridLayoutManager extends LinearLayoutManager, so a grid left on LIST gets list gaps. No
        // manager counts as vertical.
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val before = if (position == 0) (if (startVisible) size else 0) else size
        val after = if (position == state.itemCount - 1 && endVisible) size else 0
        if (vertical) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }
}
