/*
 * Shows a grid of content items with ad rows mixed in, plus a full-height placeholder row when
 * there is no data. setData builds items, the list the RecyclerView actually displays, from
 * content, AdBean and EmptyBean entries. Meanwhile dataList keeps only the content, so listeners
 * report positions that ignore ads. attachToRecyclerView installs the adapter and a
 * GridLayoutManager whose span lookup gives ads and the placeholder a whole row. Its scroll
 * listener turns ad loading off during drags and back on once the list rests, and onBindViewHolder
 * starts at most one feed ad load at a time through AdLoaders.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdSwitch
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setDebounceClick

abstract class BaseListAdAdapter<T>(val context: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Content only, in setData order; listener positions come from indexOf on this list, not from
     * adapter positions.
     */
    val dataList: ArrayList<T> = ArrayList()

    private val contentViewType = 1

    private val adViewType = 2
    /**
     * What is displayed: content items of type T, AdBean slots, or a single EmptyBean that only
     * ever appears alone after a reset with no data.
     */
    val items: ArrayList<Any?> = ArrayList()

    abstract fun getItemLayoutId(): Int
    abstract fun getAdLayoutId(): Int

    /**
     * Id of the ViewGroup inside the ad layout that ad views go into; if the inflated layout lacks
     * it, ad binding does nothing.
     */
    abstract fun getAdContainerId(): Int

    /**
     * Columns in the grid, and also the number of content items per row in all of setData's ad
     * spacing math.
     */
    abstract fun getSpanCount(): Int
    //广告位置，从0开始，表示第几行
    abstract fun getFirstAdRow(): Int

    /**
     * Rows of content between successive ads; with getSpanCount 2 and this at 3, ads are spaced by
     * 6 content items.
     */
    abstract fun getAdRowInterval(): Int


    /**
     * Fills one content cell; the holder's views come from getItemLayoutId.
     */
    abstract fun convert(holder: BaseViewHolder, data: T)

    /**
     * Rebuilds items from scratch, or appends to them, keeping ad spacing; hideAds suppresses new
     * ad slots but keeps content. An empty list on reset shows the placeholder, while an empty
     * list on append changes nothing.
     */
    fun setData(dataList: List<T>, appending: Boolean = false, hideAds: Boolean = false) {
        // Appending to the empty marker sets the data instead, so the marker goes.
        if (appending && items.none { it is EmptyBean }) {
            val oldSize = items.size
            if (dataList.isEmpty()) return
            // Stays 0 when no ad exists yet, so the distance below is then counted from position
            // 1.
            var lastAdIndex = 0
            for ((index, ad) in items.withIndex()) {
                if (ad is AdBean) lastAdIndex = index
            }
            for (item in dataList) {
                // Content items since the last ad. With span 2 and interval 3, an ad is added once
                // 6 items follow the last ad, just before the 7th.
                val distance = items.size - (lastAdIndex + 1)
                // The distance != 0 check stops two ads from being placed next to each other. As in
                // a new list, both row settings negative means no ads.
                if (distance % (getSpanCount() * getAdRowInterval()) == 0 && distance != 0 && !hideAds && (getFirstAdRow() >= 0 || getAdRowInterval() >= 0)) {
                    items.add(AdBean())
                    lastAdIndex = (items.size - 1)
                }
                items.add(item)
            }
            // Only the appended range is announced, so rows already shown keep their bound state.
            notifyItemRangeInserted(oldSize, items.size - oldSize)
        } else {
            items.clear()
            this.dataList.clear()
            if (dataList.isEmpty()) {
                items.add(EmptyBean())
            } else {
                if (getFirstAdRow() >= 0 || getAdRowInterval() >= 0) {
                    // Fewer full rows than the first ad row, e.g. 5 items, span 2, first row 3
                    // (5/2 = 2 ≤ 3): a single ad goes after all the content.
                    if (dataList.size / getSpanCount() <= getFirstAdRow()) {
                        items.addAll(dataList)
                        if (!hideAds) {
                            items.add(AdBean())
                        }
                    } else {
                        var rendered = 0
                        for ((index, item) in dataList.withIndex()) {
                            // Equal settings: an ad goes before every (span × interval)-th item,
                            // e.g. span 2 and both 2 gives ads before indices 4, 8, 12.
                            if (getFirstAdRow() == getAdRowInterval()) {
                                if (index % (getSpanCount() * getAdRowInterval()) == 0 && index != 0 && !hideAds) {
                                    items.add(AdBean())
                                }
                                items.add(item)
                            } else {
                                // The next ad goes before the item that starts row firstRow +
                                // rendered × interval; with span 2, first row 1 and interval 3
                                // that is before indices 2, 8, 14.
                                if (index == getSpanCount() * (getFirstAdRow() + rendered * getAdRowInterval()) && !hideAds) {
                                    items.add(AdBean())
                                    rendered++
                                }
                                items.add(item)
                            }
                        }
                    }
                } else {
                    // Ads switched off: copy the data and return early, since dataList is filled
                    // here and the shared addAll below must not run again.
                    items.addAll(dataList)
                    this.dataList.addAll(dataList)
                    notifyDataSetChanged()
                    return
                }
            }
            notifyDataSetChanged()
        }
        // Content is recorded after notifying, for both the append path and the reset path with
        // ads.
        this.dataList.addAll(dataList)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The bean class stored at a position picks which holder onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AdBean -> adViewType
            is EmptyBean -> emptyViewType
            else -> contentViewType
        }
    }

    /**
     * View ids inside an item layout that get child click handlers each time a row is bound.
     */
    private var childClickIds: List<Int>? = null
    fun setChildClickIds(vararg id: Int) {
        childClickIds = id.toList()
    }

    class EmptyBean
    /**
     * State of one ad slot, shared with the load callbacks: loading while a request runs, loaded
     * once shown, failed after onAdFinished, which stops any further load for this slot.
     */
    class AdBean {
        var loading: Boolean = false
        var failed: Boolean = false
        var loaded: Boolean = false
        var ad: Ad? = null
    }

    /**
     * Any value other than 1 and 2 reaches the empty branch of onCreateViewHolder.
     */
    var emptyViewType = 0

    /**
     * Placed into the empty row on bind; it is first removed from any earlier parent, since
     * Android lets a view have only one parent.
     */
    var emptyView: View? = null

    var recyclerView: RecyclerView? = null
    /**
     * Gates new ad loads in onBindViewHolder; it starts true so the first screen can load, then
     * follows drag and rest from the scroll listener.
     */
    private var adEnabled = true

    /**
     * Sets the ad gate and, when enabling with a visible range, rebinds visible ad slots holding
     * no ad that are neither loading nor loaded, so onBindViewHolder can start them. Failed slots
     * are rebound too but do not load again, because the bind check also tests failed.
     */
    private fun canLoadAd(
        enabled: Boolean,
        firstVisibleItem: Int = -1,
        lastVisibleItem: Int = -1
    ) {
        this.adEnabled = enabled
        if (!enabled) {
            return
        }
        if (firstVisibleItem == -1) {
            return
        }
        if (lastVisibleItem == -1) {
            return
        }
        adRangeStart = firstVisibleItem
        adRangeEnd = lastVisibleItem
        val adsToRefresh = mutableListOf<Int>()
        items.forEachIndexed { index, bean ->
            if (index in firstVisibleItem..lastVisibleItem) {
                if (bean is AdBean) {
                    if ((bean.ad == null && !bean.loading && !bean.loaded)) {
                        adsToRefresh.add(index)
                    }
                }
            }
        }
        adsToRefresh.forEach {
            notifyItemChanged(it)
        }
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is EmptyViewHolder) {
            // Returns without change if the layout lacks the container or recyclerView is unset,
            // since the row height is taken from recyclerView.
            val view = holder.getViewOrNull<LinearLayout>(R.id.empty_container) ?: return
            view.removeAllViews()
            val emptyViewLayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recyclerView?.height ?: return)
            emptyView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                view.addView(it, emptyViewLayoutParams)
            }
        } else if (holder is ItemViewHolder) {
            // Unchecked cast; any position whose bean is neither AdBean nor EmptyBean holds
            // content.
            val item = (items[position]) as T
            convert(holder, item)
            // Listeners are read at bind time, so one set later only applies to rows bound after
            // that.
            if (itemClickListener != null) {
                holder.itemView.setDebounceClick {
                    // indexOf finds the first equal element, so equal duplicates in dataList all
                    // report the same index.
                    itemClickListener!!.invoke(item, dataList.indexOf(item))
                }
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener {
                    itemLongClickListener!!.invoke(item, dataList.indexOf(item))
                    true
                }
            }
            if (!childClickIds.isNullOrEmpty() && childClickListener != null) {
                childClickIds?.forEach { id ->
                    holder.getViewOrNull<View>(id)?.setDebounceClick {
                        childClickListener!!.invoke(id, item, dataList.indexOf(item))
                    }
                }
            }
            // This replaces the child click above on the same views, so it fires that one too.
            if (!childClickIds.isNullOrEmpty() && childViewClickListener != null) {
                childClickIds?.forEach { id ->
                    holder.getViewOrNull<View>(id)?.setDebounceClick {
                        childClickListener?.invoke(id, item, dataList.indexOf(item))
                        childViewClickListener!!.invoke(id, item, this, dataList.indexOf(item))
                    }
                }
            }
            if (!childLongClickIds.isNullOrEmpty() && childLongClickListener != null) {
                childLongClickIds?.forEach { id ->
                    holder.getViewOrNull<View>(id)?.setOnLongClickListener {
                        childLongClickListener!!.invoke(id, item, dataList.indexOf(item))
                        true
                    }
                }
            }
        } else if (holder is AdViewHolder) {
            val ad = items[position] as AdBean
            // The container is cleared on every bind because the holder may be reused from another
            // ad slot.
            val adContainer = holder.getViewOrNull<ViewGroup>(getAdContainerId()) ?: return
            adContainer.removeAllViews()
            // An ad view that is already built is moved into this container from wherever it was
            // attached before.
            if (ad.ad?.adView != null) {
                if (AdSwitch.isEnabled()) {
                    (ad.ad?.adView?.parent as? ViewGroup)?.removeView(ad.ad?.adView)
                    adContainer.addView(ad.ad?.adView)
                }
            } else if (ad.ad != null) {
                if (AdSwitch.isEnabled()) {
                    // Ad object without a view: render it into the container, and clear the slot's
                    // ad when the lambda runs.
                    AdLoaders.renderFeedAd(context, adContainer, ad.ad!!) {
                        ad.ad = null
                    }
                }
            } else if (!ad.loaded && !ad.loading && !ad.failed && adEnabled && !adLoading) {
                // Reached only when the slot never started, ads are enabled and no other slot is
                // loading; adLoading makes loads run one at a time across the adapter.
                ad.loading = true
                adLoading = true
                AdLoaders.startFeedAd(context, adContainer, onAdShown = { feedAd, _, _ ->
                    ad.ad = feedAd
                    ad.loaded = true
                    ad.loading = false
                    adContainer.postDelayed({
                        // The adapter-wide gate reopens 500 ms after the result, so the next slot
                        // cannot start loading sooner.
                        adLoading = false
                    }, 500)
                }, onAdFinished = {
                    ad.ad = null
                    ad.loading = false
                    ad.failed = true
                    adContainer.postDelayed({
                        adLoading = false
                    }, 500)
                })
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types, including emptyViewType, get the empty layout.
        return when (viewType) {
            adViewType -> AdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(getAdLayoutId(), parent, false)
            )

            contentViewType -> ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(getItemLayoutId(), parent, false)
            )

            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_list_empty, parent, false)
                )
            }
        }
    }

    class EmptyViewHolder(view: View) : BaseViewHolder(view)
    class ItemViewHolder(view: View) : BaseViewHolder(view)
    class AdViewHolder(view: View) : BaseViewHolder(view)


    private var itemClickListener: ((T, Int) -> Unit)? = null
    private var itemLongClickListener: ((T, Int) -> Unit)? = null

    private var childClickListener: ((Int, T, Int) -> Unit)? = null
    private var childLongClickListener: ((Int, T, Int) -> Unit)? = null
    private var childViewClickListener: ((Int, T, View, Int) -> Unit)? = null
    private var adLoading = false
    private var firstVisiblePos = -1
    private var lastVisiblePos = -1
    var adRangeStart = -1
    var adRangeEnd = -1
    private var childLongClickIds: List<Int>? = null
    fun setOnItemChildClickListener(listener: (Int, T, Int) -> Unit) {
        childClickListener = listener
    }

    fun setOnItemChildLongClickListener(listener: (Int, T, Int) -> Unit) {
        childLongClickListener = listener
    }

    fun setOnItemChildViewClickListener(listener: (Int, T, View, Int) -> Unit) {
        childViewClickListener = listener
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (T, Int) -> Unit) {
        itemLongClickListener = listener
    }

    /**
     * Must be called for the adapter to work as designed: it supplies recyclerView for the empty
     * row height and the scroll hooks that drive canLoadAd.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.run {
            adapter = this@BaseListAdAdapter
            layoutManager = GridLayoutManager(
                this@BaseListAdAdapter.context, getSpanCount()
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType: Int = getItemViewType(position)
                        // Content takes one column, while ads and the empty row take all
                        // getSpanCount columns and sit on their own row, which the row math in
                        // setData relies on.
                        return if (viewType == contentViewType) {
                            1
                        } else {
                            this@BaseListAdAdapter.getSpanCount()
                        }
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Dragging blocks new loads; loads already started are left to finish.
                            canLoadAd(false)
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            var firstVisibleItemPosition = -1
                            var lastVisibleItemPosition = -1
                            recyclerView.layoutManager?.run {
                                if (this is GridLayoutManager) {
                                    firstVisibleItemPosition = findFirstVisibleItemPosition()
                                    lastVisibleItemPosition = findLastVisibleItemPosition()
                                    // Only the first idle of a burst is kept, and later idles
                                    // within the second compare against it.
                                    if (this@BaseListAdAdapter.firstVisiblePos == -1 && this@BaseListAdAdapter.lastVisiblePos == -1) {
                                        this@BaseListAdAdapter.firstVisiblePos = firstVisibleItemPosition
                                        this@BaseListAdAdapter.lastVisiblePos = lastVisibleItemPosition
                                    }
                                }
                            }
                            recyclerView.postDelayed({
                                // Ads are enabled only if the visible range after 1 s still
                                // matches the one first seen and no drag has begun since, meaning
                                // the list has stopped moving.
                                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == firstVisiblePos && lastVisibleItemPosition == lastVisiblePos) {
                                    canLoadAd(
                                        true,
                                        firstVisibleItemPosition,
                                        lastVisibleItemPosition
                                    )
                                }
                                // Reset after every check, so the next idle begins a new
                                // comparison.
                                firstVisiblePos = -1
                                lastVisiblePos = -1
                            }, 1000)
                        }
                    }
                }
            })
        }
    }
}
