// Stand-in for the view holder of BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no
// registry serves: the members the app calls.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getViewOrNull(id: Int): T? = itemView.findViewById(id)

    fun <T : View> getView(id: Int): T =
        getViewOrNull(id) ?: throw IllegalStateException("No view found with id $id")

    fun setText(id: Int, text: CharSequence?): BaseViewHolder = apply { getView<TextView>(id).text = text }

    fun setGone(id: Int, gone: Boolean): BaseViewHolder = apply { getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE }

    fun setImageResource(id: Int, resId: Int): BaseViewHolder = apply { getView<ImageView>(id).setImageResource(resId) }
}
