// Stand-in for the view holder of BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no
// registry serves: the members the app calls.
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getViewOrNull(id: Int): T? = itemView.findViewById(id)

    fun <T : View> getView(id: Int): T =
        getViewOrNull(id) ?: throw IllegalStateException("No view found with id $id")
}
