/*
 * Takes the ad's data through the intent and its ad and listener through the companion, so the
 * caller must set both companion fields before calling start. A click reports the ad, opens its
 * landing page when it has one and closes the screen; the close button only closes it.
 */
package com.ralterix.android.ad.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import api.LocalInsertBean
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.utils.JumpHelper

/**
 * Shows a house interstitial full screen. Its ad and listener are handed over in cacheAd and
 * cacheAdRenderCallback; the listener hears of the close when the screen goes.
 */
class LocalInsertAdActivity : Activity() {

    companion object {
        private const val EXTRA_DATA = "data"
        var cacheAd: LocalInterstitialAd? = null
        var cacheAdRenderCallback: AdListener? = null

        fun start(activity: Activity, data: LocalInsertBean) {
            activity.startActivity(Intent(activity, LocalInsertAdActivity::class.java).putExtra(EXTRA_DATA, data))
        }
    }

    private var ad: LocalInterstitialAd? = null
    private var callback: AdListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad_activity_local_insert)
        // Taking and clearing at once means a later start without new values finds null rather
        // than an earlier ad.
        ad = cacheAd.also { cacheAd = null }
        callback = cacheAdRenderCallback.also { cacheAdRenderCallback = null }
        val data = intent.getSerializableExtra(EXTRA_DATA) as LocalInsertBean
        val image = findViewById<ImageView>(R.id.ad_insert_image)
        data.img_url?.let { Glide.with(image).load(it).into(image) }
        image.setOnClickListener {
            // The click is reported only when both the ad and the listener were handed over.
            ad?.let { callback?.onAdClick(it) }
            if (!data.jump_url.isNullOrEmpty()) JumpHelper.jump(this, data.jump_type.orEmpty(), data.jump_url)
            finish()
        }
        findViewById<View>(R.id.ad_insert_close).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every way out, whether click, close button or back, so the listener hears one
        // close per screen.
        ad?.let { callback?.onClose(it) }
    }
}
