/*
 * Shows a local splash ad: it inflates a layout into the container, loads up to three images with
 * Glide and waits for a close event. The ad closes after a 5-second countdown, on a skip tap, on a
 * tap on image 2 or 3, or on an optional shake. Every close path runs one whenClose lambda, which
 * cancels the timer, unregisters the shake listener, calls onClose and, for taps and shakes, jumps
 * to the ad's target. setupView creates the timer and renderSplash starts it only after the view
 * is added, so that order must be kept.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.JumpHelper

class LocalSplashRender(private val activity: Activity, private val adContainer: ViewGroup) : AdRenderer {

    /**
     * The timer is created per setupView call and cleared to null on close, so a later cancel or
     * start does nothing.
     */
    private var countDownTimer: SplashCountdownTimer? = null

    /**
     * The sensor service is fetched only when shake is enabled, because whenClose touches it only
     * if a listener was registered.
     */
    private val sensorManager by lazy { activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager }

    override fun render(ad: Ad, renderCallback: AdListener) {
        renderSplash(ad as LocalSplashAd, renderCallback)
    }

    /**
     * An empty URL loads nothing. A URL containing ".gif" anywhere, even in its query, is decoded
     * as an animated GIF. Binding Glide to the ImageView ties the request to that view's
     * lifecycle.
     */
    fun loadImage(url: String, imageView: ImageView) {
        if (url.isEmpty()) return
        if (url.contains(".gif")) {
            Glide.with(imageView).asGif().load(url).into(imageView)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }

    /**
     * 渲染本地兜底开屏
     */
    fun renderSplash(ad: LocalSplashAd, renderCallback: AdListener) {
        // attachToRoot is false, so the container's layout params apply but the view is added
        // explicitly after setup.
        val view = LayoutInflater.from(activity).inflate(R.layout.h, adContainer, false)
        setupView(view, ad, renderCallback)
        // onShow reports 0 by 0 and fires before the view is added.
        renderCallback.onShow(ad, 0, 0)
        adContainer.addView(view)
        countDownTimer?.start()
    }

    private fun setupView(view: View, ad: LocalSplashAd, renderCallback: AdListener) {
        val localSplashAd = ad.bean

        val image1 = view.findViewById<ImageView>(R.id.m)
        val image2 = view.findViewById<ImageView>(R.id.n)
        val image3 = view.findViewById<ImageView>(R.id.o)
        val tvSkip = view.findViewById<View>(R.id.L)

        var sensorListener: SensorEventListener? = null

        // jump is true for image taps and shakes and false for the timer and skip. A jump happens
        // only when jump_url is non-empty, and a null jump_type is passed as an empty string.
        val whenClose: (Boolean) -> Unit = { jump ->
            countDownTimer?.cancel()
            countDownTimer = null
            sensorListener?.let { sensorManager.unregisterListener(it) }
            sensorListener = null

            // 通知 splash closed
            renderCallback.onClose(ad)

            if (jump && !localSplashAd.jump_url.isNullOrEmpty()) {
                JumpHelper.jump(activity, localSplashAd.jump_type ?: "", localSplashAd.jump_url ?: "")
            }
        }

        // Five seconds becomes a CountDownTimer of 5000 ms with 1000 ms ticks; the tick callback
        // does nothing.
        countDownTimer = SplashCountdownTimer(
            5,
            tick = {
            },
            onCompleted = {
                whenClose.invoke(false)
            },
        )

        // 摇一摇
        if (localSplashAd.isShakeEnabled) {
            // The ad's trigger and angle values become the shake thresholds.
            sensorListener = ShakeListener(localSplashAd.trigger, localSplashAd.angle) {
                whenClose.invoke(true)
            }
            // The accelerometer listener is registered during setup, before the countdown starts,
            // and stays registered until whenClose runs.
            sensorManager.registerListener(
                sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        // 加载图片
        localSplashAd.img1_url?.let { loadImage(it, image1) }
        // Images 2 and 3 get a click handler whenever their URL is non-null, while image 1 is
        // never clickable.
        localSplashAd.img2_url?.let {
            loadImage(it, image2)
            // 设置 image2 的点击事件
            image2.setOnClickListener {
                renderCallback.onAdClick(ad)
                // The click is reported before the close, so onAdClick always precedes onClose for
                // a tap.
                whenClose.invoke(true)
            }
        }
        localSplashAd.img3_url?.let {
            loadImage(it, image3)
            // 设置 image3 的点击事件
            image3.setOnClickListener {
                renderCallback.onAdClick(ad)
                whenClose.invoke(true)
            }
        }
        // 设置跳过按钮
        tvSkip.visibility = View.VISIBLE  // 显示跳过按钮
        tvSkip.setOnClickListener { whenClose.invoke(false) }

    }

    /**
     * 倒计时器
     * @param countdownSeconds Int 倒计时时长
     * @param onCompleted Function0<Unit> 倒计时完成回调
     */
    class SplashCountdownTimer(
        countdownSeconds: Int, private val tick: (Long) -> Unit, private val onCompleted: () -> Unit,
    ) : CountDownTimer(countdownSeconds * 1000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // The callback receives the remaining milliseconds, which start near 5000 and drop by
            // about 1000 each tick.
            tick.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            // The countdown ending counts as a close without a jump.
            onCompleted.invoke()
        }
    }

    /**
     * @property triggerThreshold 触发阈值
     * @property angleThreshold 角度阈值
     * @property onSensorEventTrigger Function0<Unit> 回调函数
     */
    private class ShakeListener(
        private val triggerThreshold: Int, private val angleThreshold: Int, private val onSensorEventTrigger: () -> Unit,
    ) : SensorEventListener {

        /**
         * hasTriggered latches after the first trigger, so further sensor events cannot fire the
         * callback again before the listener is unregistered.
         */
        private var hasTriggered = false

        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // This is the magnitude of the acceleration including gravity. For example, x=3, y=4
            // and z=12 give sqrt(9+16+144)=13, and a phone at rest reads about 9.8.
            val acceleration = kotlin.math.sqrt((x * x + y * y + z * z).toDouble())
            val angle = computeAngle(x, y)

            // Both tests are strict, so a reading exactly at either threshold does not trigger.
            if (acceleration > triggerThreshold && kotlin.math.abs(angle) > angleThreshold && !hasTriggered) {

                onSensorEventTrigger.invoke()
                hasTriggered = true
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        private fun computeAngle(x: Float, y: Float): Float {
            // atan2(y, x) gives the tilt in the x-y plane from -180 to 180 degrees. For example,
            // x=0 and y=5 give 90, and the caller compares its absolute value.
            return Math.toDegrees(kotlin.math.atan2(y.toDouble(), x.toDouble())).toFloat()
        }
    }
}
