/*
 * Flattens a list of bills into RecyclerView rows grouped by date: a header per day with that
 * day's totals, one ad slot after the first header, then one row per bill. setData builds the
 * mixed `items` list, and getItemViewType, onCreateViewHolder and onBindViewHolder pick the layout
 * and binder from each entry's class. Ads load lazily while a slot is bound, gated by the shared
 * `idle` and `adLoading` flags. The scroll listener installed by attachRecyclerView clears `idle`
 * while dragging and, once scrolling has settled for a second, re-binds unloaded ad slots in view.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.utils.AdSwitch
import com.ralterix.android.utils.formatMonthDayWeek
import com.ralterix.android.utils.parseDateToMillis
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.formatAsMoney
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.visible
import entity.BillEntity

/**
 * The activity is used as the context for the ad loader and for the LinearLayoutManager created in
 * attachRecyclerView.
 */
class BookkeepingAdapter(private val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks the view up again on every call with no caching, and returns null when the
         * inflated layout has no view with that id, so every binder null-checks its views.
         */
        fun <T : View> getViewOrNull(viewId: Int): T? = itemView.findViewById(viewId)
    }

    class TitleViewHolder(view: View) : BaseViewHolder(view)
    class CommonViewHolder(view: View) : BaseViewHolder(view)
    class AdViewHolder(view: View) : BaseViewHolder(view)

    /**
     * Header row for one date; income and expense are sums of that date's bills with direction 0
     * and 1.
     */
    class TitleItemBean(
        val title: String, val income: Double,
        val expense: Double
    )

    /**
     * Row model copied field by field from a BillEntity in setData; handleCommon shows the amount
     * with a minus sign for any direction other than 0.
     */
    class CommonItemBean(
        val userId: String,
        val iconRes: Int,
        val name: String,
        val direction: Int,
        val categoryId: Int,
        val accountId: Int,
        val memberId: Int,
        val date: String,
        val time: Long,
        val amount: Double,
        val notes: String,
        val id: Long
    )

    /**
     * State of one ad slot: adView stays null until a load succeeds, loading is set when a request
     * starts and cleared only on failure, and isLoaded is set only on success, so a slot loads at
     * most once.
     */
    class AdBean {
        var adView: View? = null

        var loading: Boolean = false

        var isLoaded: Boolean = false
    }

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_COMMON = 2
    }

    /**
     * Holds the input list in the order it was passed, while `items` holds the sorted, grouped
     * rows actually displayed.
     */
    val sourceData = arrayListOf<BillEntity>()
    private val items = arrayListOf<Any>()
    private var recyclerView: RecyclerView? = null

    private var onItemClickListener: ((CommonItemBean, Int) -> Unit)? = null
    private var onItemLongClickListener: ((CommonItemBean, Int) -> Unit)? = null
    private var childClickIds: List<Int>? = null
    private var onItemChildClickListener: ((Int, CommonItemBean, Int) -> Unit)? = null
    private var childLongClickIds: List<Int>? = null
    private var onItemChildLongClickListener: ((Int, CommonItemBean, Int) -> Unit)? = null
    private var onItemChildViewClickListener: ((Int, CommonItemBean, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (CommonItemBean, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (CommonItemBean, Int) -> Unit) {
        onItemLongClickListener = listener
    }

    fun setOnItemChildClickListener(listener: (Int, CommonItemBean, Int) -> Unit) {
        onItemChildClickListener = listener
    }

    fun setOnItemChildLongClickListener(listener: (Int, CommonItemBean, Int) -> Unit) {
        onItemChildLongClickListener = listener
    }

    fun setOnItemChildViewClickListener(listener: (Int, CommonItemBean, View, Int) -> Unit) {
        onItemChildViewClickListener = listener
    }

    /**
     * With false (drag start) this blocks new ad loads in handleAd until the next settle. Both
     * calls clear adLoading, so a request still in flight no longer blocks another slot. With true
     * and a range, each ad slot in that range that has no view and is not loading is re-notified
     * so handleAd runs again, e.g. range 0..5 with an empty AdBean at index 1 gives
     * notifyItemChanged(1).
     */
    private fun refreshAdsInRange(reLoadAd: Boolean, firstVisible: Int = -1, lastVisible: Int = -1) {
        idle = reLoadAd
        adLoading = false
        if (!reLoadAd) return
        val firstVisible: Int = firstVisible
        if (firstVisible == -1) return
        val lastVisible: Int = lastVisible
        if (lastVisible == -1) return
        val positions = mutableListOf<Int>()
        items.forEachIndexed { index, any ->
            if (index in firstVisible..lastVisible) {
                if (any is AdBean) {
                    if (any.adView == null && !any.loading) {
                        positions.add(index)
                    }

                }
            }
        }
        positions.forEach { notifyItemChanged(it) }
    }

    /**
     * Sorting by time before groupBy puts days in the order of their earliest bill, e.g. a bill on
     * the 5th at time 10 and one on the 4th at time 20 put the 5th first. Rows come out as title,
     * ad, bills, title, bills and so on. An empty list leaves no rows and no ad slot. Every call
     * creates a fresh AdBean, so a previously loaded ad is not reused.
     */
    fun setData(dataList: List<BillEntity>) {
        idle = true
        adLoading = false
        items.clear()
        sourceData.clear()
        // 按 date 分组并排序
        dataList.sortedBy { it.time }
            .groupBy { it.date }
            .entries.forEachIndexed { index, (key, data) ->
                val incomeTotal = data.filter { it.direction == 0 }.sumOf { it.amount }
                // A bill whose direction is neither 0 nor 1 counts toward neither total.
                val expenseTotal = data.filter { it.direction == 1 }.sumOf { it.amount }
                val formatted =
                    formatMonthDayWeek(parseDateToMillis(key))
                items.add(TitleItemBean(formatted, incomeTotal, expenseTotal))
                // 插入广告占位
                if (index == 0) {
                    items.add(AdBean())
                }
                // 插入其余数据项
                items.addAll(
                    data.map {
                        CommonItemBean(
                            it.userId,
                            it.iconRes,
                            it.name,
                            it.direction,
                            it.categoryId,
                            it.accountId,
                            it.memberId,
                            it.date,
                            it.time,
                            it.amount,
                            it.notes,
                            it.id
                        )
                    }
                )
            }
        sourceData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TitleItemBean -> VIEW_TYPE_TITLE
            is AdBean -> VIEW_TYPE_AD
            is CommonItemBean -> VIEW_TYPE_COMMON
            else -> VIEW_TYPE_COMMON
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bookkeeping_title, parent, false)
                TitleViewHolder(layout)
            }

            VIEW_TYPE_AD -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bookkeeping_ad, parent, false)
                AdViewHolder(layout)
            }

            else -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bookkeeping_common, parent, false)
                CommonViewHolder(layout)
            }
        }
    }

    /**
     * The casts hold because getItemViewType and onCreateViewHolder map each item class to its
     * matching holder class.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        when (holder) {
            is TitleViewHolder -> bindTitle(holder, items[position] as TitleItemBean)
            is CommonViewHolder -> handleCommon(holder, items[position] as CommonItemBean)
            is AdViewHolder -> {
                handleAd(holder, items[position] as AdBean)
            }
        }
    }

    fun bindTitle(
        holder: TitleViewHolder, adapterItems: TitleItemBean
    ) {
        // Visibility is set in both branches because recycled holders keep the state from an
        // earlier day; a total of zero or below hides its field.
        val dateTV = holder.getViewOrNull<TextView>(R.id.tv_date)
        val inComeTV = holder.getViewOrNull<TextView>(R.id.tv_income)
        val outComeTV = holder.getViewOrNull<TextView>(R.id.tv_expense)
        dateTV?.text = adapterItems.title
        if (adapterItems.income > 0) {
            inComeTV?.visible()
            val amount = adapterItems.income.formatAsMoney()
            inComeTV?.text = "收入:$amount"
        } else {
            inComeTV?.gone()
        }
        if (adapterItems.expense > 0) {
            outComeTV?.visible()
            val amount = adapterItems.expense.formatAsMoney()
            outComeTV?.text = "支出:$amount"
        } else {
            outComeTV?.gone()
        }
    }

    /**
     * Shared load gate: `idle` is false while the user drags, and `adLoading` is true while any
     * slot's request is pending, which limits the adapter to one ad request at a time.
     */
    private var idle = true
    private var adLoading = false

    /**
     * The container is emptied on every bind because a recycled holder may still show another
     * slot's ad. A loaded ad is detached from its previous parent before being added, since a view
     * can have only one parent, and only while AdSwitch is enabled. Otherwise a request starts
     * only when this slot is neither loaded nor loading, the list is idle and no other request is
     * pending. A failure clears loading so a later bind can retry, while success only updates the
     * AdBean.
     */
    fun handleAd(holder: AdViewHolder, adapterItems: AdBean) {
        val adView = holder.getViewOrNull<ViewGroup>(R.id.fl_ad_container)
        if (adView != null) {
            adView.removeAllViews()
            if (adapterItems.adView != null) {
                // Add the ad view to the ad placeholder
                if (AdSwitch.isEnabled()) {
                    val parent = adapterItems.adView?.parent
                    if (parent is ViewGroup) {
                        parent.removeView(adapterItems.adView)
                    }
                    adView.addView(adapterItems.adView)
                }
            } else {
                if (!adapterItems.isLoaded) {
                    if (!adapterItems.loading) {
                        if (idle) {
                            if (!adLoading) {
                                adapterItems.loading = true
                                adLoading = true
                                startFeed(
                                    adView,
                                    onAd = { },
                                    onAdLoaded = { ad, _, _ ->
                                        adapterItems.adView = ad.adView
                                        adapterItems.isLoaded = true
                                        adLoading = false
                                    },
                                    onAdFailed = {
                                        adapterItems.adView = null
                                        adapterItems.loading = false
                                        adLoading = false
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the activity context, the container and the three callbacks on to
     * AdLoaders.startFeedAd.
     */
    fun startFeed(
        adContainer: ViewGroup,
        tag: String = "",
        onAd: (Ad) -> Unit = {},
        onAdLoaded: (Ad, Int, Int) -> Unit = { _, _, _ -> },
        onAdFailed: () -> Unit = { }
    ) {
        AdLoaders.startFeedAd(context, adContainer, onAd, onAdLoaded, onAdFailed)
    }

    fun handleCommon(
        holder: CommonViewHolder, adapterItems: CommonItemBean
    ) {
        // Notes, when present, replace the category name as the row label.
        val iconIV = holder.getViewOrNull<ImageView>(R.id.iv_icon)
        val nameTV = holder.getViewOrNull<TextView>(R.id.tv_name)
        val moneyTV = holder.getViewOrNull<TextView>(R.id.tv_money)
        iconIV?.setImageResource(adapterItems.iconRes)
        if (adapterItems.notes.isNullOrEmpty()) {
            nameTV?.text = adapterItems.name
        } else {
            nameTV?.text = adapterItems.notes
        }
        moneyTV?.text = if (adapterItems.direction == 0) {
            adapterItems.amount.formatAsMoney()
        } else {
            "-" + adapterItems.amount.formatAsMoney()
        }
        // Listeners are reattached on every bind, and the position is looked up with items.indexOf
        // at click time rather than taken from the bind position. CommonItemBean is not a data
        // class, so indexOf matches by reference and yields -1 once setData has replaced the rows.
        // A listener set after a row was bound only reaches rows bound later.
        onItemClickListener?.let {
            holder.itemView.setDebounceClick {
                onItemClickListener!!.invoke(adapterItems, items.indexOf(adapterItems))
            }
        }
        onItemLongClickListener?.let {
            holder.itemView.setOnLongClickListener {
                onItemLongClickListener!!.invoke(adapterItems, items.indexOf(adapterItems))
                true
            }
        }
        // Child ids that the common layout does not contain are skipped by the null-safe lookup.
        if (!childClickIds.isNullOrEmpty() && onItemChildClickListener != null) {
            childClickIds?.forEach { id ->
                holder.getViewOrNull<View>(id)?.let { childView ->
                    childView.setDebounceClick {
                        onItemChildClickListener!!.invoke(id, adapterItems, items.indexOf(adapterItems))
                    }
                }
            }
        }
        if (!childLongClickIds.isNullOrEmpty() && onItemChildLongClickListener != null) {
            childLongClickIds?.forEach { id ->
                holder.getViewOrNull<View>(id)?.let { childView ->
                    childView.setOnLongClickListener {
                        onItemChildLongClickListener!!.invoke(id, adapterItems, items.indexOf(adapterItems))
                        true
                    }
                }
            }
        }

        // When both child click listeners are set, this second setDebounceClick on the same views
        // comes after the first one, and only the later registration may take effect.
        if (!childClickIds.isNullOrEmpty() && onItemChildViewClickListener != null) {
            childClickIds?.forEach { id ->
                holder.getViewOrNull<View>(id)?.let { childView ->
                    childView.setDebounceClick {
                        onItemChildViewClickListener!!.invoke(id, adapterItems, this, items.indexOf(adapterItems))
                    }
                }
            }
        }
    }

    /**
     * Installs this adapter and a new vertical LinearLayoutManager. Each call adds another scroll
     * listener, so repeated calls stack listeners, and a null argument only clears the stored
     * reference.
     */
    fun attachRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        this.recyclerView?.let { rv ->
            rv.adapter = this
            rv.layoutManager = LinearLayoutManager(context)
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView, newState: Int
                ) {
                    // These locals are captured per scroll event, so each delayed check compares
                    // the positions from its own idle moment.
                    var firstVisiblePosition = -1
                    var lastVisiblePosition = -1
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            recyclerView.layoutManager?.let {
                                if (it is LinearLayoutManager) {
                                    firstVisiblePosition = it.findFirstVisibleItemPosition()
                                    lastVisiblePosition = it.findLastVisibleItemPosition()
                                    // Stored positions are only recorded when no check is pending
                                    // (both -1), so the first settle in a burst wins.
                                    if (this@BookkeepingAdapter.firstVisiblePos == -1 && this@BookkeepingAdapter.lastVisiblePos == -1) {
                                        this@BookkeepingAdapter.firstVisiblePos = firstVisiblePosition
                                        this@BookkeepingAdapter.lastVisiblePos = lastVisiblePosition
                                    }
                                }
                            }
                            // After one second, ads refresh only if this settle's range still
                            // matches the stored one; the stored pair is then reset either way.
                            // Example: settling at 3..8 and again at 4..9 within the second makes
                            // the first check refresh 3..8 and reset, and the second check then
                            // sees -1 and refreshes nothing.
                            rv.postDelayed(
                                {
                                    if (firstVisiblePosition == this@BookkeepingAdapter.firstVisiblePos && lastVisiblePosition == this@BookkeepingAdapter.lastVisiblePos) {
                                        refreshAdsInRange(
                                            true,
                                            firstVisiblePosition,
                                            lastVisiblePosition
                                        )
                                    }
                                    this@BookkeepingAdapter.firstVisiblePos = -1
                                    this@BookkeepingAdapter.lastVisiblePos = -1
                                }, 1000L
                            )

                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Dragging marks the list busy so binds during the drag start no ad
                            // requests.
                            refreshAdsInRange(false)
                        }
                    }
                }
            })
        }
    }

    /**
     * A value of -1 in both fields means no delayed ad check is pending.
     */
    private var firstVisiblePos = -1
    private var lastVisiblePos = -1
}
