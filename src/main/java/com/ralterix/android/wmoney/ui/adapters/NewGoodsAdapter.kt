/*
 * Shows goods in a two-column grid with section titles and one feed-ad slot, turning two lists of
 * GoodsListBean into a mixed row list. setGoodsData builds the rows, getItemViewType and
 * onCreateViewHolder map each row to a layout, and onBindViewHolder hands it to bindTitle,
 * handleCommon or handleAd. attachToRecyclerView must be called for the grid spans and scroll
 * handling to exist. Scrolling turns ad loading off; after a scroll stops and the visible range
 * holds for a second, unloaded ad rows in view are rebound, which starts their load. The flags
 * adsEnabled and adLoading are shared by the binding and scroll code.
 */
package com.ralterix.android.wmoney.ui.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdSwitch
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setThrottleClick

/**
 * The activity is used both for the grid layout manager and as the host passed to the feed-ad
 * loader.
 */
class NewGoodsAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while one feed ad is being requested, so at most one request from this adapter runs at
     * a time.
     */
    private var adLoading = false

    /**
     * Row kinds; getItemViewType, onCreateViewHolder and the span lookup all switch on these
     * values.
     */
    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_COMMON_ITEM = 2
    }

    // 列表数据：标题、广告、商品项
    private val items = mutableListOf<Any>()

    // 广告开关
    private var adsEnabled = true

    // RecyclerView引用
    private var recyclerView: RecyclerView? = null

    // 滚动监听相关变量
    private var visibleStart = -1
    /**
     * Range seen at the first idle state of a pending one-second check; -1 means no check is
     * pending.
     */
    private var visibleEnd = -1

    // 列数（可根据需求调整）
    private var spanCount = 2

    // 事件监听相关
    private var itemClickListener: ((GoodsListBean, Int) -> Unit)? = null
    /**
     * Each listener is only attached to views in handleCommon when it is non-null at bind time, so
     * set them before data is bound.
     */
    private var itemLongClickListener: ((GoodsListBean, Int) -> Unit)? = null
    private var childClickListener: ((Int, GoodsListBean, Int) -> Unit)? = null
    private var childLongClickListener: ((Int, GoodsListBean, Int) -> Unit)? = null
    private var childViewClickListener: ((Int, GoodsListBean, View, Int) -> Unit)? = null
    /**
     * View ids inside a goods row that get click handlers; null or empty means no child handlers
     * are attached.
     */
    private var childClickIds: List<Int>? = null
    private var childLongClickIds: List<Int>? = null

    // 内部数据类
    abstract class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Returns null when the id is not in this row's layout.
         */
        fun <T : View> getViewOrNull(id: Int): T? = itemView.findViewById(id)
    }
    
    /**
     * Row model for a section heading; it spans the full grid width.
     */
    class TitleItemBean(
        val title: String
    )
    
    /**
     * A copy of the fields of one GoodsListBean, so rows do not hold the network beans. It has no
     * equals override, so list lookups match it by reference.
     */
    class CommonItemBean(
        val id: Int,
        val title: String?,
        val amount: String?,
        val crossAmount: String?,
        val intro: String?,
        val payRemain: String?,
        val payRemainUnit: String?,
        val payType: Int?,
        val isRecommend: Int?,
        val isRenew: Int?,
        val renewRules: String?,
        val otherConfig: String?
    )

    /**
     * Marker holders: binding dispatch uses only their type, and views are found by id on each
     * bind.
     */
    class TitleViewHolder(view: View) : BaseViewHolder2(view)
    class AdViewHolder(view: View) : BaseViewHolder2(view)
    class CommonViewHolder(view: View) : BaseViewHolder2(view)

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is neither a title nor an ad is treated as a goods row, which onBindViewHolder
     * then casts to CommonItemBean.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TitleItemBean -> VIEW_TYPE_TITLE
            is AdBean -> VIEW_TYPE_AD
            else -> VIEW_TYPE_COMMON_ITEM
        }
    }

    /**
     * Layout and holder type are chosen from the same viewType, so each holder class always wraps
     * its matching layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutResId = when (viewType) {
            VIEW_TYPE_TITLE -> R.layout.item_goods_title
            VIEW_TYPE_AD -> R.layout.x
            else -> R.layout.item_goods
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

        return when (viewType) {
            VIEW_TYPE_TITLE -> TitleViewHolder(view)
            VIEW_TYPE_AD -> AdViewHolder(view)
            else -> CommonViewHolder(view)
        }
    }

    /**
     * The holder type decides the cast, so a row list whose entries do not match their view types
     * throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> bindTitle(holder, items[position] as TitleItemBean)
            is CommonViewHolder -> handleCommon(holder, items[position] as CommonItemBean)
            is AdViewHolder -> handleAd(holder, items[position] as AdBean)
        }
    }

    fun bindTitle(holder: TitleViewHolder, item: TitleItemBean) {
        holder.itemView.findViewById<TextView>(R.id.a1)?.let {
            it.text = item.title
        }
    }

    /**
     * Each bind overwrites text, image and handlers on a recycled view; fields that are null leave
     * their TextView empty.
     */
    fun handleCommon(holder: CommonViewHolder, item: CommonItemBean) {
        // 绑定通用商品数据
        holder.itemView.findViewById<TextView>(R.id.d1)?.text = item.amount
        holder.itemView.findViewById<TextView>(R.id.f1)?.apply {
            // The price is shown with a struck-through line; a null crossAmount prints as "¥null".
            text = "¥${item.crossAmount}"
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.itemView.findViewById<TextView>(R.id.g1)?.text = item.title
        // Loads the image whose address is taken from otherConfig through Coil's shared loader
        // into this ImageView.
        holder.itemView.findViewById<ImageView>(R.id.R)?.let {
            it.context.imageLoader.enqueue(
                ImageRequest.Builder(it.context)
                    .data(item.otherConfig)
                    .target(it).build()
            )
        }
        
        // 设置推荐标签背景
        holder.itemView.findViewById<ImageView>(R.id.W)?.let {
            // Only the value 1 counts as recommended; null and every other value get the second
            // background.
            if (item.isRecommend == 1) {
                it.setBackgroundResource(R.drawable.e)
            } else {
                it.setBackgroundResource(R.drawable.f)
            }
        }

        // 设置Item的点击事件
        if (itemClickListener != null) {
            // The position is looked up when clicked, not when bound. With 5 goods in the first
            // list, the third goods row is at index 4 (title, d0, d1, ad, d2), so the index counts
            // title and ad rows too.
            holder.itemView.setThrottleClick {
                itemClickListener!!.invoke(
                    toGoodsListBean(item),
                    items.indexOf(item)
                )
            }
        }

        if (itemLongClickListener != null) {
            // Returning true consumes the long press, so no click follows it.
            holder.itemView.setOnLongClickListener {
                itemLongClickListener!!.invoke(toGoodsListBean(item), items.indexOf(item))
                true
            }
        }

        // 设置子View的点击事件
        if (!childClickIds.isNullOrEmpty() && childClickListener != null) {
            // Child ids missing from this layout are skipped because findViewById returns null.
            childClickIds!!.forEach { childId ->
                holder.itemView.findViewById<View>(childId)?.setThrottleClick {
                    childClickListener!!.invoke(
                        childId,
                        toGoodsListBean(item),
                        items.indexOf(item)
                    )
                }
            }
        }

        // 设置子View的长按事件
        if (!childLongClickIds.isNullOrEmpty() && childLongClickListener != null) {
            childLongClickIds!!.forEach { childId ->
                holder.itemView.findViewById<View>(childId)?.setOnLongClickListener {
                    childLongClickListener!!.invoke(childId, toGoodsListBean(item), items.indexOf(item))
                    true
                }
            }
        }

        // 设置子View点击的自定义回调
        // This replaces the child click above on the same views, so it fires that one too.
        if (!childClickIds.isNullOrEmpty() && childViewClickListener != null) {
            // Setting a new throttled click on the same child views replaces the handler set a few
            // lines above, which is why childClickListener is called again inside it.
            childClickIds!!.forEach { childId ->
                holder.itemView.findViewById<View>(childId)?.setThrottleClick {
                    childClickListener?.invoke(childId, toGoodsListBean(item), items.indexOf(item))
                    childViewClickListener!!.invoke(
                        childId,
                        toGoodsListBean(item),
                        this,
                        items.indexOf(item)
                    )
                }
            }
        }
    }

    /**
     * Either shows an already loaded ad view or starts one load; containers without the ad view id
     * are ignored.
     */
    fun handleAd(holder: AdViewHolder, adBean: AdBean) {
        val adContainer = holder.itemView.findViewById<ViewGroup>(R.id.B1)
        adContainer?.let { container ->
            // 清空容器
            container.removeAllViews()
            if (adBean.adView != null) {
                if (AdSwitch.isEnabled()) {
                    // A view can have only one parent, so a loaded ad is detached from any earlier
                    // container before addView.
                    adBean.adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
                    container.addView(adBean.adView)
                }
            } else {
                // Skips the request when this slot has loaded or is loading, when scrolling has
                // turned ads off, or when another slot's load is running.
                if (adBean.loaded || adBean.requested || !adsEnabled || adLoading) return
                // Both flags are set before the call so a rebind during the request cannot start a
                // second one.
                adBean.requested = true
                adLoading = true
                // On shown, the ad view is kept in the AdBean so later binds reuse it; on
                // finished, the slot is reset so a later refresh can request again.
                startFeed(container, onLoaded = {
                }, onShown = { ad, _, _ ->
                    adBean.adView = ad.adView
                    adBean.loaded = true
                    adLoading = false
                }, onFinished = {
                    adBean.adView = null
                    adBean.requested = false
                    adLoading = false
                })
            }
        }
    }

    /**
     * Sets the enabled flag and clears adLoading in every call; with enabled true and a valid
     * range it rebinds unrequested ad rows in view.
     */
    private fun refreshAdItems(
        enabled: Boolean, start: Int = -1, end: Int = -1
    ) {
        adsEnabled = enabled
        adLoading = false
        if (!enabled) return
        if (start == -1 || end == -1) return
        // 收集可见范围内待加载的广告位
        var indexList = mutableListOf<Int>()
        // Only ad rows inside the visible range that have no view and no request pending are
        // collected.
        items.forEachIndexed { index, item ->
            if (index in start..end) {
                if (item is AdBean && item.adView == null && !item.requested) {
                    indexList.add(index)
                }
            }
        }
        // notifyItemChanged leads to onBindViewHolder and so handleAd, which starts the load;
        // later slots in the same batch return early while adLoading is true.
        indexList.forEach {
            notifyItemChanged(it)
        }

    }

    /**
     * Sets this adapter and a grid layout manager on the list and adds the scroll handling; a null
     * argument only clears the stored reference.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.apply {
            adapter = this@NewGoodsAdapter

            val gridLayoutManager = GridLayoutManager(activity, spanCount)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With spanCount 2, title and ad rows take both columns and goods rows take one,
                // so two goods rows share a line.
                override fun getSpanSize(position: Int): Int {
                    // 标题和广告占满一行，常规项占一列
                    return when (getItemViewType(position)) {
                        VIEW_TYPE_COMMON_ITEM -> 1
                        else -> spanCount
                    }
                }
            }
            layoutManager = gridLayoutManager

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    var start = -1
                    var end = -1
                    when (newState) {
                        // A drag turns ad loading off so binds during the scroll do not start
                        // requests.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            refreshAdItems(false)
                        }

                        // 停止滚动后延迟一秒防抖
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            recyclerView.layoutManager?.let {
                                when (it) {
                                    is GridLayoutManager -> {
                                        start = it.findFirstVisibleItemPosition()
                                        end = it.findLastVisibleItemPosition()
                                        // Only the first idle of a pending check records the
                                        // range; a second idle within the second keeps the first
                                        // range.
                                        if (visibleStart == -1 && visibleEnd == -1) {
                                            visibleStart = start
                                            visibleEnd = end
                                        }
                                    }
                                }
                            }
                            // After one second the ad rows are refreshed only if the range seen at
                            // this idle equals the recorded one, so a list that stopped and kept
                            // the same range gets its ads loaded.
                            this@apply.postDelayed({
                                if (start == visibleStart && end == visibleEnd) {
                                    refreshAdItems(true, start, end)
                                }
                                // Clearing the range lets the next idle state record a new one.
                                visibleStart = -1
                                visibleEnd = -1
                            }, 1000L)
                        }
                    }
                }
            })
        }
    }

    /**
     * Replaces all rows and rebinds the whole list; ads are enabled again and a stuck loading flag
     * is cleared.
     */
    fun setGoodsData(
        dataList: List<GoodsListBean>,
        dc_list: List<GoodsListBean>
    ) {
        adsEnabled = true
        adLoading = false
        items.clear()
        // The ad goes in before the data item at insertPosition. With 5 items, insertPosition is
        // 2 and the list becomes title, d0, d1, ad, d2, d3, d4. With 2 or fewer items,
        // insertPosition equals the size, no index matches, and no ad slot is added.
        val minAdPosition = 2
        if (dataList.isNotEmpty()) {
            // minOf keeps the slot position in bounds for short lists.
            val insertPosition = minOf(minAdPosition, dataList.size)
            items.add(
                TitleItemBean("美团外卖")
            )
            for (index in dataList.indices) {
                val dataItem = dataList[index]
                if (index == insertPosition) {
                    items.add(
                        AdBean()
                    )
                }
                // 添加常规商品项
                items.add(
                    CommonItemBean(
                        id = dataItem.id,
                        title = dataItem.title,
                        amount = dataItem.amount,
                        crossAmount = dataItem.cross_amount,
                        intro = dataItem.intro,
                        payRemain = dataItem.pay_remain,
                        payRemainUnit = dataItem.pay_remain_unit,
                        payType = dataItem.pay_type,
                        isRecommend = dataItem.is_recommend,
                        isRenew = dataItem.is_renew,
                        renewRules = dataItem.renew_rules,
                        otherConfig = dataItem.other_config
                    )
                )
            }
        }

        // The second list gets its own heading and no ad slot.
        if (dc_list.isNotEmpty()) {
            items.add(
                TitleItemBean("打车券")
            )
            for (dataItem in dc_list) {
                items.add(
                    CommonItemBean(
                        id = dataItem.id,
                        title = dataItem.title,
                        amount = dataItem.amount,
                        crossAmount = dataItem.cross_amount,
                        intro = dataItem.intro,
                        payRemain = dataItem.pay_remain,
                        payRemainUnit = dataItem.pay_remain_unit,
                        payType = dataItem.pay_type,
                        isRecommend = dataItem.is_recommend,
                        isRenew = dataItem.is_renew,
                        renewRules = dataItem.renew_rules,
                        otherConfig = dataItem.other_config
                    )
                )
            }
        }

        notifyDataSetChanged()
    }

    // 广告项
    class AdBean {
        /**
         * Set by onShown; with adView it stops further requests for this slot.
         */
        var loaded = false
        /**
         * Set when a request starts and cleared by onFinished, so a finished slot can be requested
         * again.
         */
        var requested = false
        /**
         * The shown ad's view, kept so rebinding moves it into the new container instead of
         * loading again.
         */
        var adView: View? = null
    }

    /**
     * Set a item click listener on item in the view of it's children views
     *
     * @param listener The callback to fire. 第一个参数是当前点击的viewId, 第二个参数是当
     *  前点击的对象 第三个参数是当前点击的item的位置
     */
    fun setOnItemChildClickListener(listener: (Int, GoodsListBean, Int) -> Unit) {
        // Stored only; takes effect for rows bound after this call.
        this.childClickListener = listener
    }

    /**
     * Set a item long click listener on item in the view of its children views
     *
     * @param listener The callback to fire.  第一个参数是当前点击的viewId, 第二个参数是当
     *  前点击的对象 第三个参数是当前点击的item的位置
     */
    fun setOnItemChildLongClickListener(listener: (Int, GoodsListBean, Int) -> Unit) {
        this.childLongClickListener = listener
    }

    /**
     * Set a item child view click listener on item in the view of its children views
     *
     * @param listener The callback to fire.  第一个参数是当前点击的viewId, 第二个参
     *  数是当前点击的对象 第三个参数是当前点击的view 第四个参数是当前点击的item的位置
     */
    fun setOnItemChildViewClickListener(listener: (Int, GoodsListBean, View, Int) -> Unit) {
        // Used only for ids in childClickIds, which must also be set.
        this.childViewClickListener = listener
    }

    /**
     * Set a click listener on the item view.
     *
     * @param listener The callback to fire.  第一个参数是当前点击的对象 第二
     *  个参数是当前点击的item的位置
     */
    fun setOnItemClickListener(listener: (GoodsListBean, Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Set a long click listener on the item view.
     *
     * @param listener The callback to fire.  第一个参数是当前点击的对象 第二
     *  个参数是当前点击的item的位置
     */
    fun setOnItemLongClickListener(listener: (GoodsListBean, Int) -> Unit) {
        itemLongClickListener = listener
    }

    /**
     * Forwards to AdLoaders with this adapter's activity and the given container and callbacks.
     */
    fun startFeed(
        group: ViewGroup,
        test: String = "",
        onLoaded: (Ad) -> Unit = {},
        onShown: (Ad, Int, Int) -> Unit = { _, _, _ -> },
        onFinished: () -> Unit = {}
    ) {
        AdLoaders.startFeedAd(activity, group, onLoaded, onShown, onFinished)
    }

    /**
     * Convert CommonItemBean to GoodsListBean for callback compatibility
     */
    private fun toGoodsListBean(item: CommonItemBean): GoodsListBean {
        // Builds a new GoodsListBean on each call, so every callback gets its own instance, not
        // the original bean.
        return GoodsListBean(
            id = item.id,
            title = item.title,
            amount = item.amount,
            cross_amount = item.crossAmount,
            intro = item.intro,
            pay_remain = item.payRemain,
            pay_remain_unit = item.payRemainUnit,
            pay_type = item.payType,
            is_recommend = item.isRecommend,
            is_renew = item.isRenew,
            renew_rules = item.renewRules,
            other_config = item.otherConfig
        )
    }

}
