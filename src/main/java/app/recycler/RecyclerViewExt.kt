package app.recycler

import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.wmoney.views.divider.DefaultDecoration

// 列表 分割线
fun RecyclerView.addDividerDecoration(block: (DefaultDecoration) -> Unit): RecyclerView {
    // The block configures the decoration before it is added; the same view is returned so calls
    // can be chained.
    addItemDecoration(DefaultDecoration(context).apply {
        block.invoke(this)
    })
    return this
}

/**
 * A list whose items redraw in place: no change animation, so a row updated with
 * notifyItemChanged doesn't flicker.
 */
fun RecyclerView.setupDefaults() {
    itemAnimator = null
}
