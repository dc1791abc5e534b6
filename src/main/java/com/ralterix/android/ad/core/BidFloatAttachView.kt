/*
 * A no-argument callable that inflates a floating label showing businessId and adds it at the top
 * end of contentParent, below the status bar. Each invoke adds another label.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralterix.android.ad.utils.AdViewUtils

internal class BidFloatAttachView(
    private val activity: Activity,
    private val businessId: String,
    private val contentParent: FrameLayout
) : () -> Unit {

    override fun invoke() {

        // 1. 创建主悬浮窗视图（父布局）
        val floatingView = LayoutInflater
            .from(activity)
            .inflate(R.layout.g, null)
        (floatingView.findViewById<View>(R.id.k) as TextView).text = businessId
        // 2. 配置布局参数（定位到右上角）
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // With no vertical gravity the frame places the label at the top, so the top margin
            // alone sets its vertical offset; if the status bar height is not positive, 30dp is
            // used instead.
            gravity = Gravity.END
            // 右边距10dp + 顶部状态栏高度
            val statusBarHeight = AdViewUtils.getStatusBarHeight(activity).takeIf { it > 0 }
                ?: AdViewUtils.dp2px(30)
            setMargins(
                leftMargin,
                statusBarHeight,
                AdViewUtils.dp2px(10),
                bottomMargin
            )
        }

        // 3. 添加到根视图
        contentParent.addView(floatingView, layoutParams)
    }
}
