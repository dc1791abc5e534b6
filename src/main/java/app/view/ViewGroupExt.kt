package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 为 ViewGroup 提供便捷的布局膨胀扩展函数
 *
 * @return 膨胀后的 View 对象
 */
fun ViewGroup.inflateView(layoutResId: Int): View {
    // attachToRoot is false, so the parent only supplies layout params; the caller must add the
    // returned view itself.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
