/*
 * Shows an about screen: onCreate makes the status bar translucent, inflates the view binding,
 * stores the application and then wires the views. initViews fills the header and version line. It
 * routes taps on the version and agreement rows to SimpleBrowserActivity, each with a
 * channel-specific URL from UrlProvider. It also hands the extra-info container to
 * ExtraInfoLayoutMediator, scoped to the activity lifecycle, so that tapped items open in the same
 * browser screen.
 */
package com.ralterix.android.wmoney.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import channel.ChannelInfo
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.extrainfo.ExtraInfoLayoutMediator
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.App
import com.ralterix.android.wmoney.databinding.ActivityAboutUsBinding
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.SimpleBrowserActivity
import com.ralterix.android.wmoney.utils.UrlProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class AboutUsActivity : BaseActivity() {
    lateinit var binding: ActivityAboutUsBinding
     lateinit var app: App

    /**
     * inject() resolves lazily, so the Koin lookup happens only when channelInfo is first read in
     * initViews.
     */
    private val channelInfoLazy: ChannelInfo by inject()
    private val loginRepository: LoginRepository = get()

    private val channelInfo: ChannelInfo
        get() = channelInfoLazy

    private fun onBackClick(v: View) {
        finish()
    }

    fun initViews() {
        binding.headerBinding.title.text = "关于我们"
        binding.headerBinding.nav.setOnClickListener { onBackClick(it) }
        // The text is a fixed prefix followed by the channel and the ad SDK version, separated by
        // spaces; channel "c1" and SDK "2.3" give "版本号:1.0.1 c1 2.3".
        binding.versionText.text="版本号:1.0.1 " + channelInfo.channel+" "+ AdSdk.sdkVersion()
        binding.versionLayout.setOnClickListener { onPrivacyClick(it) }
        binding.agreementLayout.setOnClickListener { onThirdPartyClick(it) }
        binding.headerLayout.setOnClickListener { onEmptyClick(it) }
        binding.contentLayout.setOnClickListener { onNoopClick(it) }

        // Both identifiers are read from Koin properties, with an empty default when a property is
        // unset, and are passed straight to the mediator.
        val projectId = getKoin().getProperty("projectId", "")
        val appClient = getKoin().getProperty("appClient", "")

        val extraInfoLayout = binding.extraInfoLayout
        // Passing lifecycleScope ties the mediator's coroutine work to this activity, so that work
        // is cancelled when the activity is destroyed.
        ExtraInfoLayoutMediator(extraInfoLayout).attach(
            lifecycleScope,
            projectId,
            appClient
        ) {
            // An item with no link has nothing to open, so its click is skipped.
            if (!it.link.isNullOrEmpty()) SimpleBrowserActivity.start(this, it.link, "APP备案查询")
        }
    }

    private fun onPrivacyClick(v: View) {
        SimpleBrowserActivity.start(this, UrlProvider.getCollectUserInfoUrlForChannel(), "个人信息收集清单")
    }

    private fun onThirdPartyClick(v: View) {
        SimpleBrowserActivity.start(this, UrlProvider.getThirdPartyInfoUrlForChannel(), "第三方信息共享清单")
    }

    // Consumes the click without any action
    private fun onNoopClick(v: View) { }

    // Consumes the click without any action
    private fun onEmptyClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        // binding and app are lateinit and are used by initViews, so both must be assigned before
        // it runs, or the access throws UninitializedPropertyAccessException.
        binding = ActivityAboutUsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        app = application as App
        initViews()
    }
}
