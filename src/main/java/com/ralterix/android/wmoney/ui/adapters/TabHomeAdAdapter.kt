/*
 * Shows goods in a two-column RecyclerView grid, which can be headed by a full-width banner and
 * one full-width feed ad slot. setData converts each GoodsListBean into a CommonItemBean inside a
 * mixed list, getItemViewType picks a holder from each element's class, and each bind method fills
 * whatever views it finds. Ad loading follows scrolling: dragging disables it, and a settle whose
 * visible range holds for one second rebinds unloaded ad slots in view, which starts at most one
 * feed ad request at a time. attachRecyclerView installs the grid spans and this scroll gating,
 * and the setOn… listener methods must be called before rows are bound for their clicks to be
 * wired.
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
import coil.Coil
import coil.request.ImageRequest
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdSwitch
import com.ralterix.android.repository.network.api.model.GoodsListBean
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.utils.LanguageUtils

class TabHomeAdAdapter(private val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds BannerItemBean, AdBean and CommonItemBean instances in display order. Each element's
     * class alone decides its view type and span width.
     */
    private val items: MutableList<Any> = mutableListOf()
    private var recyclerView: RecyclerView? = null
    /**
     * Number of grid columns. getSpanSize also returns it for banner and ad rows so that those
     * rows fill a whole line.
     */
    private var spanCount = 2

    private var itemClickListener: ((GoodsListBean, Int) -> Unit)? = null
    private var itemLongClickListener: ((GoodsListBean, Int) -> Unit)? = null
    private var childClickListener: ((Int, GoodsListBean, Int) -> Unit)? = null
    private var childLongClickListener: ((Int, GoodsListBean, Int) -> Unit)? = null
    private var childViewClickListener: ((Int, GoodsListBean, View, Int) -> Unit)? = null
    private var childClickIds: MutableList<Int>? = null
    private var childLongClickIds: MutableList<Int>? = null

    // 广告单独标记，支持滚动时逐条触发加载
    class AdBean {
        var adView: View? = null
        /**
         * Set when a request starts. It stays true after a successful load, so later binds use the
         * cached view. Only onDismissed clears it.
         */
        var loading: Boolean = false
        var loaded: Boolean = false
    }

    /**
     * Adapter-wide flag that lets only one ad request run at a time across all AdBean slots.
     */
    private var adLoading: Boolean = false

    /**
     * Cleared on drag and set again once scrolling has settled. bindAdViewHolder starts no new
     * request while it is false.
     */
    private var adsEnabled: Boolean = true
    /**
     * Visible range recorded at the first idle state of a one-second window, with -1 meaning
     * nothing is recorded. The delayed check compares against it and then resets it.
     */
    private var lastFirstVisible: Int = -1
    private var lastLastVisible: Int = -1

    /**
     * true:继续加载广告页面
     * false:停止加载广告页面
     */
    private fun notifyAdItemsChanged(
        enable: Boolean, firstVisible: Int = -1, lastVisible: Int = -1
    ) {
        // Clearing adLoading on both enable and disable means the next permitted bind can start a
        // request even if one was pending.
        adsEnabled = enable
        adLoading = false
        if (enable == true) {
            // A -1 bound means no range was measured, for example when the layout manager is not a
            // GridLayoutManager, so nothing is refreshed.
            if (firstVisible == -1) return
            if (lastVisible == -1) return
            // 滚动停止后，遍历可见范围内广告对象，逐条触发 notifyItemChanged
            val changed = mutableListOf<Int>()
            // Example: visible range 0..5, with an AdBean at index 1 that has no view and is not
            // loading. Index 1 is collected, and notifyItemChanged(1) rebinds it, which lets
            // bindAdViewHolder start its request.
            items.forEachIndexed { index, any ->
                if (index in firstVisible..lastVisible && any is AdBean && any.adView == null && !any.loading) {
                    changed.add(index)
                }
            }
            // Indices are collected first and notified afterwards, so the list is not walked while
            // change notifications are issued.
            changed.forEach { notifyItemChanged(it) }
        }
    }

    class CommonItemBean(
        val goodsId: Int,
        val title: String?,
        val amount: String?,
        val crossAmount: String?,
        val intro: String?,
        val payRemain: String?,
        val payRemainUnit: String?,
        val payType: Int?,
        val recommend: Int?,
        val renew: Int?,
        val renewRules: String?,
        val otherConfig: String?,
    )

    class BannerItemBean(
        val imageResId: Int
    )

    companion object {
        private const val VIEW_TYPE_BOOK = 0
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_COMMON = 2
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Dispatches on the runtime class of the element. Any element that is neither a banner nor
        // an ad is treated as a common item and cast to CommonItemBean when bound.
        return when (items[position]) {
            is BannerItemBean -> VIEW_TYPE_BOOK
            is AdBean -> VIEW_TYPE_AD
            else -> VIEW_TYPE_COMMON
        }
    }

    /**
     * Each view type inflates its own layout: b0 for the banner, a0 for the ad and c0 for goods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BOOK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.b0, parent, false)
                BannerViewHolder(view)
            }

            VIEW_TYPE_AD -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.a0, parent, false)
                AdViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.c0, parent, false)
                CommonViewHolder(view)
            }
        }
    }

    /**
     * Dispatches on the holder class rather than the view type, so each branch can cast the
     * element at the same position to the bean type that onCreateViewHolder paired with it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                val book = items[position] as BannerItemBean
                bindBannerViewHolder(holder, book)
            }

            is AdViewHolder -> {
                val ad = items[position] as AdBean
                bindAdViewHolder(holder, ad)
            }

            is CommonViewHolder -> {
                val item = items[position] as CommonItemBean
                bindCommonViewHolder(holder, item)
            }
        }
    }

    /**
     * The placement argument is accepted but never passed to AdLoaders.startFeedAd.
     */
    private fun loadAdInto(
        container: ViewGroup,
        placement: String = "",
        onLoaded: (Ad) -> Unit = {},
        onAdEvent: (Ad, Int, Int) -> Unit = { _, _, _ -> },
        onDismissed: () -> Unit = {}
    ) {
        AdLoaders.startFeedAd(
            context,
            container,
            onLoaded,
            onAdEvent,
            onDismissed
        )
    }

    /**
     * If the layout has no i3 container, nothing happens and no request is started.
     */
    fun bindAdViewHolder(holder: AdViewHolder, adBean: AdBean) {
        // adHolder 的职责：在滚动可见时，单独加载并绑定该位的广告对象
        holder.getViewOrNull<ViewGroup>(R.id.i3)?.let { container ->
            // 先清空，避免布局复用导致重复展示
            container.removeAllViews()
            // A cached ad view is reused instead of being requested again. It is detached from its
            // previous parent first, because addView throws if the view still has one. When
            // AdSwitch.isEnabled() is false, the slot is left empty but keeps its cached view.
            if (adBean.adView != null) {
                if (AdSwitch.isEnabled()) {
                    (adBean.adView?.parent as? ViewGroup)?.removeView(adBean.adView)
                    container.addView(adBean.adView)
                }
                return
            }
            // 未加载，未在加载，允许加载且当前无其他广告在加载
            if (adBean.loaded == false && adBean.loading == false && adsEnabled == true && adLoading == false) {
                // Both flags are set before the call, so any rebind while the request is pending
                // skips this branch.
                adBean.loading = true
                adLoading = true
                // The loader receives the container directly. The cached adView taken from
                // onAdEvent is then used only on later binds.
                loadAdInto(
                    container = container,
                    onLoaded = {
                        // nothing
                    },
                    onAdEvent = { ad, _, _ ->
                        adBean.adView = ad.adView
                        adBean.loaded = true
                        adLoading = false
                    },
                    onDismissed = {
                        // 重置状态，允许重试
                        adBean.adView = null
                        adBean.loading = false
                        adLoading = false
                    }
                )
            }
        }
    }

    /**
     * Shows the banner's drawable resource in l0, if that view exists in the layout.
     */
    fun bindBannerViewHolder(holder: BannerViewHolder, bannerItem: BannerItemBean) {
        holder.getViewOrNull<ImageView>(R.id.l0)?.setImageResource(bannerItem.imageResId)
    }

    fun bindCommonViewHolder(holder: CommonViewHolder, item: CommonItemBean) {
        // Each view is looked up by id on every bind. Any view missing from the layout comes back
        // null and is skipped through the safe calls.
        val iv = holder.getViewOrNull<ImageView>(R.id.j0)
        val ivStatus = holder.getViewOrNull<ImageView>(R.id.s0)
        val tvTitle = holder.getViewOrNull<TextView>(R.id.A2)
        val tvAmount = holder.getViewOrNull<TextView>(R.id.u2)
        val tvCrossAmount = holder.getViewOrNull<TextView>(R.id.w2)
        iv?.let { img ->
            val url = item.otherConfig
            Coil.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(url)
                    .target(img)
                    .build()
            )
        }
        tvTitle?.text = item.title
        // Only recommend == 1 gets the recommend badge. Null and every other value get the normal one.
        if (item.recommend == 1) {
            ivStatus?.setImageResource(R.drawable.bg_goods_recommend)
        } else {
            ivStatus?.setImageResource(R.drawable.bg_goods_normal)
        }
        tvAmount?.text = item.amount
        tvCrossAmount?.text = "¥${item.crossAmount}"
        // The strike-through flag is OR-ed in, so binding the same recycled view again leaves the
        // flag set and does not toggle it.
        tvCrossAmount?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // 设置整个item的点击事件
        if (itemClickListener != null) {
            holder.itemView.setDebounceClick {
                // The position is looked up when the click happens. CommonItemBean does not
                // override equals, so indexOf finds this exact instance, and it returns -1 if
                // setData has since replaced the list.
                itemClickListener!!.invoke(item.toGoodsListBean(), items.indexOf(item))
            }
        }

        // 设置整个item的长按事件
        if (itemLongClickListener != null) {
            // Returning true consumes the long press, so no click follows it.
            holder.itemView.setOnLongClickListener {
                itemLongClickListener!!.invoke(item.toGoodsListBean(), items.indexOf(item))
                true
            }
        }

        // 设置子view的点击事件
        if (!childClickIds.isNullOrEmpty() && childClickListener != null) {
            // Wires the same callback to every listed child id. Ids not present in the layout are
            // skipped.
            childClickIds?.forEach { viewId ->
                holder.getViewOrNull<View>(viewId)?.setDebounceClick {
                    childClickListener!!.invoke(viewId, item.toGoodsListBean(), items.indexOf(item))
                }
            }
        }

        // 设置子view的长按事件
        if (!childLongClickIds.isNullOrEmpty() && childLongClickListener != null) {
            childLongClickIds?.forEach { viewId ->
                holder.getViewOrNull<View>(viewId)?.setOnLongClickListener {
                    childLongClickListener!!.invoke(viewId, item.toGoodsListBean(), items.indexOf(item))
                    true
                }
            }
        }

        // 设置子view的点击事件（回调中带被点击的view）
        if (!childClickIds.isNullOrEmpty() && childViewClickListener != null) {
            // This runs after the childClickListener loop over the same ids. If both listeners are
            // set, this click handler replaces the earlier one on each view, as setDebounceClick
            // sets a single click listener.
            childClickIds?.forEach { viewId ->
                holder.getViewOrNull<View>(viewId)?.setDebounceClick {
                    // Inside setDebounceClick's block, this is passed as the clicked view
                    // argument.
                    childViewClickListener!!.invoke(viewId, item.toGoodsListBean(), this, items.indexOf(item))
                }
            }
        }
    }

    fun setOnItemChildClickListener(listener: (Int, GoodsListBean, Int) -> Unit) {
        childClickListener = listener
    }

    fun setOnItemChildLongClickListener(listener: (Int, GoodsListBean, Int) -> Unit) {
        childLongClickListener = listener
    }

    fun setOnItemChildViewClickListener(listener: (Int, GoodsListBean, View, Int) -> Unit) {
        childViewClickListener = listener
    }

    fun setOnItemClickListener(listener: (GoodsListBean, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (GoodsListBean, Int) -> Unit) {
        itemLongClickListener = listener
    }

    /**
     * 将CommonItemBean转换为GoodsListBean
     */
    private fun CommonItemBean.toGoodsListBean(): GoodsListBean {
        // Builds a new GoodsListBean on each call, copying each field back to its snake_case
        // counterpart, so callbacks never get the adapter's own item.
        return GoodsListBean(
            id = this.goodsId,
            title = this.title,
            amount = this.amount,
            cross_amount = this.crossAmount,
            intro = this.intro,
            pay_remain = this.payRemain,
            pay_remain_unit = this.payRemainUnit,
            pay_type = this.payType,
            is_recommend = this.recommend,
            is_renew = this.renew,
            renew_rules = this.renewRules,
            other_config = this.otherConfig
        )
    }

    class BannerViewHolder(view: View) : BaseViewHolder(view)
    class AdViewHolder(view: View) : BaseViewHolder(view)
    class CommonViewHolder(view: View) : BaseViewHolder(view)
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById runs on every call, and the result is null when the id is absent from this
         * holder's layout.
         */
        fun <T : View> getViewOrNull(id: Int): T? = itemView.findViewById(id)
    }

    fun attachRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // A null argument only clears the stored reference. No adapter, layout manager or listener
        // is installed.
        if (recyclerView == null) return
        recyclerView.adapter = this
        // banner 与 ad 占满整行，普通项占一列
        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        // Example: banner, ad and three goods give the rows banner | ad | goods 0
                        // and 1 | goods 2 alone.
                        VIEW_TYPE_BOOK, VIEW_TYPE_AD -> this@TabHomeAdAdapter.spanCount
                        else -> 1
                    }
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        // Every call to attachRecyclerView adds another listener to the given RecyclerView.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 记录滚动停止时的可见范围
                        val lm = rv.layoutManager
                        var first = -1
                        var last = -1
                        // For other layout managers, first and last stay -1. The delayed check
                        // then still matches the unrecorded -1 range, but notifyAdItemsChanged
                        // returns early on the -1 bounds.
                        if (lm != null && lm is GridLayoutManager) {
                            val flm = lm
                            first = flm.findFirstVisibleItemPosition()
                            last = flm.findLastVisibleItemPosition()
                            // Only the first idle in a window records the range. Example: idle at
                            // 0..5 records 0..5, and an idle at 2..7 within the second does not
                            // overwrite it. The first callback matches and refreshes 0..5, then
                            // resets the range to -1, so the second callback's 2 no longer
                            // matches.
                            if (lastFirstVisible == -1 && lastLastVisible == -1) {
                                lastFirstVisible = first
                                lastLastVisible = last
                            }
                        }
                        // first and last are captured by the lambda, so the check compares this
                        // idle's range with whatever is recorded when it runs one second later.
                        recyclerView.postDelayed({
                            // 1秒后检测可视区域是否未变化
                            if (first == lastFirstVisible && last == lastLastVisible) {
                                notifyAdItemsChanged(true, first, last)
                            }
                            lastFirstVisible = -1
                            lastLastVisible = -1
                        }, 1000)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 滚动过程中，停止广告加载
                        notifyAdItemsChanged(false)
                    }
                }
            }
        })
    }

    fun setData(bannerResId: Int, dataList: List<GoodsListBean>) {
        // Resets the ad gating, so a fresh list can start loading even if the previous one was
        // mid-drag.
        adsEnabled = true
        adLoading = false
        items.clear()
        // The banner and ad slot appear together at positions 0 and 1, or both are left out, so
        // goods start at index 0 or index 2.
        if (!LanguageUtils.shouldHideAds()) {
            items.add(BannerItemBean(bannerResId))
            // 列表开头插入一个广告位占位
            items.add(AdBean())
        }
        if (dataList.isNotEmpty()) {
            dataList.forEachIndexed { _, item ->
                items.add(
                    CommonItemBean(
                        goodsId = item.id,
                        title = item.title,
                        amount = item.amount,
                        crossAmount = item.cross_amount,
                        intro = item.intro,
                        payRemain = item.pay_remain,
                        payRemainUnit = item.pay_remain_unit,
                        payType = item.pay_type,
                        recommend = item.is_recommend,
                        renew = item.is_renew,
                        renewRules = item.renew_rules,
                        otherConfig = item.other_config
                    )
                )
            }
        }
        // Rebinds every row, which gives the new AdBean its first chance to start a request if ads
        // are enabled.
        notifyDataSetChanged()
    }
}
