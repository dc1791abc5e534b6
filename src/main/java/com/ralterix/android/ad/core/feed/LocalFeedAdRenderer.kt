/*
 * Renders a local feed ad into a container. It inflates the ad view, wires click and close
 * handlers, then loads two images in parallel on IO inside a process-wide scope. Only after both
 * arrive are the old views replaced, the images shown, a bottom template built from the bean and
 * onShow posted; any exception in that block is reported through onError instead.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.template.LocalFeedAdTemplate
import com.ralterix.android.ad.utils.AdLogger
import com.ralterix.android.ad.utils.AdViewUtils
import com.ralterix.android.ad.utils.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * 本地信息流广告渲染器
 *
 * 用于将信息流广告数据渲染到指定的容器中，并处理用户交互。
 * @param activity 宿主 Activity
 * @param adContainer 广告展示容器
 */
class LocalFeedAdRenderer(private val activity: Activity, private val adContainer: ViewGroup) : AdRenderer {
    /**
     * The process lifecycle scope outlives the activity, so a pending load is not cancelled when
     * the host is destroyed.
     */
    private val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    /**
     * 渲染广告
     *
     * @param ad 广告对象
     * @param adListener 广告事件回调监听器
     */
    override fun render(ad: Ad, adListener: AdListener) {
        // Throws ClassCastException for any Ad that is not a LocalFeedAd.
        renderFeedAd(ad as LocalFeedAd, adListener)
    }

    /**
     * 判断宿主页面是否正在销毁
     */
    private fun isHostFinishing(view: View) =
        view.context is Activity && activity.isFinishing

    /**
     * 渲染信息流广告视图
     *
     * @param ad 广告对象
     * @param renderCallback 广告事件回调监听器
     */
    fun renderFeedAd(ad: LocalFeedAd, renderCallback: AdListener) {
        // 使用LayoutInflater加载布局资源，生成广告视图对象
        val adView = LayoutInflater.from(activity).inflate(
            R.layout.f, null
        )
        // The ad receives its view before the images load, so it holds that view even if rendering
        // later fails.
        ad.setFeedAdView(adView)
        val adBean = ad.getFeedBean()

        // 获取广告视图中的各个子视图控件
        val iv1 = adView.findViewById<ImageView>(R.id.p)
        val iv2 = adView.findViewById<ImageView>(R.id.q)
        val templateLayout = adView.findViewById<FrameLayout>(R.id.v)
        val closeBtn = adView.findViewById<View>(R.id.s)

        // 设置点击事件监听
        adView.setOnClickListener {
            // 通知监听器广告被点击
            renderCallback.onAdClick(ad)
        }
        closeBtn.setOnClickListener {
            DialogHelper.showAdCloseDialog(activity) {
                // When the container's context is an Activity and the host is finishing, nothing
                // is removed and onClose is not reported.
                if (isHostFinishing(adContainer)) return@showAdCloseDialog
                adContainer.removeAllViews()
                renderCallback.onClose(ad)
            }
        }
        // supervisorScope keeps a failed image job from failing the whole scope, so the exception
        // reaches the catch through awaitAll instead of escaping it.
        appScope.launch(Dispatchers.Main) { supervisorScope {
            // Results keep call order: this one is shown in iv1 with the topUrl gif check, and the
            // one loaded with true is shown in iv2 with the url check.
            val topImageJob = async(Dispatchers.IO) {
                // 加载广告顶部图片
                AdSdk.loadImage(adBean)
            }
            val imageJob = async(Dispatchers.IO) {
                AdSdk.loadImage(adBean, true)
            }
            try {
                AdLogger.log("AcmeAdSdk.AdLoad.Feed", "start to download images from FeedAdBean.")
                // Fails on the first failed load. The catch below then leaves the container
                // untouched and reports the error instead of onShow.
                val images = awaitAll(topImageJob, imageJob)
                AdLogger.log(
                    "AcmeAdSdk.AdLoad.Feed", "download images from FeedAdBean completed ."
                )
                adContainer.visibility = View.VISIBLE
                adContainer.removeAllViews()
                // adView must have no parent before addView, which otherwise throws.
                AdViewUtils.removeFromParent(adView)
                adContainer.addView(adView)

                // A missing result stays null; the gif flag is true only if the url contains .gif,
                // and a null url counts as false.
                AdSdk.getImageLoader().displayImage(
                    images.getOrNull(0),
                    iv1,
                    adBean.topUrl?.contains(".gif") == true
                )
                AdSdk.getImageLoader().displayImage(
                    images.getOrNull(1),
                    iv2,
                    adBean.url?.contains(".gif") == true
                )
                // 底部广告模板渲染
                val layoutRes: Int = adBean.layoutRes
                val adTemplate = LocalFeedAdTemplate()
                val bottomView = adTemplate.createView(
                    LayoutInflater.from(activity), layoutRes
                )
                // 模板渲染赋值
                adTemplate.bindData(activity, adBean)
                // 加载广告模板
                templateLayout.addView(bottomView)
                // Posting 350 ms later reads the container's width and height after layout has had
                // time to run, rather than right after addView, when they may still be 0.
                adContainer.postDelayed({
                    renderCallback.onShow(ad, adContainer.width, adContainer.height)
                }, 350L)
            } catch (e: Exception) {
                AdLogger.error("AcmeAdSdk.AdLoad.Feed", e)
                // Every failure uses code -1; a null message becomes an empty string.
                renderCallback.onError(-1, e.message.orEmpty())
            }
        } }
    }
}
