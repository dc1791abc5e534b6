/*
 * Shows one web page in a full-screen activity with a top bar and an animated progress bar. The
 * companion's start puts the url and an optional title into the Intent, and onCreate reads them,
 * builds the BrowserWebView with its two clients and loads the url. The WebView callbacks turn
 * load progress into Messages for ProgressHandler, which animates the bar on the main looper and
 * hides it when loading ends. The page's own title fills the top bar only when no title was passed
 * in.
 */
package com.ralterix.android.wmoney.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.wmoney.databinding.ActivitySimpleBrowserBinding
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.visible
import com.ralterix.android.wmoney.views.BrowserWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

class SimpleBrowserActivity : BaseActivity() {
    private lateinit var binding: ActivitySimpleBrowserBinding
    private var pageTitle: String? = null
    private lateinit var progressHandler: ProgressHandler
    private lateinit var webView: BrowserWebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        binding = ActivitySimpleBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing url extra becomes an empty string, and then no page is loaded.
        val url = intent.getStringExtra("url") ?: ""
        pageTitle = intent.getStringExtra("title")
        // setPageTitle ignores null or empty titles, so pageTitle stays null and the page clients
        // may supply a title later.
        setPageTitle(pageTitle)

        initViews()

        if (url.isNotEmpty()) {
            webView.loadUrl(url)
        }

        // The loading view is shown after loadUrl is called because the load runs asynchronously,
        // and onPageFinished hides it.
        showLoading()
    }

    private fun initViews() {
        progressHandler = ProgressHandler(binding.progressBar)
        webView = BrowserWebView(this)
        webView.webChromeClient = ProgressChromeClient()
        webView.webViewClient = PageViewClient()
        webView.requestFocus(View.FOCUS_DOWN)
        binding.webViewContainer.addWebView(webView, false)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    private fun hideLoading() {
        binding.loadingView.gone()
    }

    private fun sendProgress(what: Int, arg1: Int, arg2: Int) {
        // The Message is obtained with the handler as its target, and the handler runs on the main
        // looper, so the animation happens on the UI thread.
        val message: Message = Message.obtain(progressHandler)
        message.what = what
        message.arg1 = arg1
        message.arg2 = arg2
        progressHandler.sendMessage(message)
    }

    private fun showLoading() {
        binding.loadingView.visible()
    }

    // Animates the progress bar: what 1 animates to arg1 over arg2 ms, what 2 resets and hides it.
    private class ProgressHandler(private val progressBar: ProgressBar, looper: Looper = Looper.getMainLooper()) : Handler(looper) {
        private var targetProgress = 0
        private var duration = 0
        private var animator: ObjectAnimator? = null

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> { // ANIMATE_START
                    targetProgress = msg.arg1
                    duration = msg.arg2

                    progressBar.visibility = View.VISIBLE

                    // Cancelling the previous animator keeps two animators from driving the bar at
                    // once. Its end listener still fires, and if the bar is already at 100 it
                    // queues a reset.
                    animator?.takeIf { it.isRunning }?.cancel()

                    animator = ObjectAnimator.ofInt(progressBar, "progress", targetProgress).apply {
                        // The name is qualified because inside apply a bare duration refers to the
                        // animator's own property.
                        this.duration = this@ProgressHandler.duration.toLong()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                // Only a load that reaches 100 hides the bar, half a second later,
                                // so smaller targets leave it showing.
                                if (progressBar.progress == 100) {
                                    sendEmptyMessageDelayed(2, 500) // ANIMATE_END after 500ms
                                }
                            }
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        start()
                    }
                }
                2 -> { // ANIMATE_END
                    targetProgress = 0
                    duration = 0

                    progressBar.progress = 0
                    progressBar.visibility = View.GONE

                    animator?.takeIf { it.isRunning }?.cancel()

                    // Reset animator
                    animator = ObjectAnimator.ofInt(progressBar, "progress", 0).apply {
                        // Here duration is the animator's property, not the handler's field.
                        duration = 0
                        removeAllListeners()
                    }
                }
            }
        }

    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            var curProgress: Int = binding.progressBar.progress
            // Only increases are passed on. With the bar at 30, a report of 10 is ignored and a
            // report of 70 animates to 70 over 100 ms. The value read mid-animation can lag behind
            // the last target.
            if (newProgress > curProgress) {
                curProgress = newProgress
                sendProgress(1, curProgress, 100)
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // Reporting the custom view as hidden right away declines full-screen requests such as
            // video.
            callback?.onCustomViewHidden()
        }
    }

    private inner class PageViewClient : QMUIWebViewClient(false, true) {
        override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
            // Without a given title, show the page's own title for now; it isn't kept, so the
            // title the finished page has replaces it.
            if (pageTitle.isNullOrEmpty()) {
                webView?.title?.takeIf { it.isNotEmpty() }?.let { binding.topBar.setTitle(it) }
            }
            // Start with some progress to get the animation going.
            if (binding.progressBar.progress == 0) {
                // The bar only starts toward 30 over 500 ms while it is at 0, so a new page start
                // during a load does not pull it back.
                sendProgress(1, 30, 500)
            }
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            hideLoading()
            // Case 2 resets and hides the bar immediately and ignores arg1 and arg2.
            sendProgress(2, 100, 0)
            if (pageTitle.isNullOrEmpty()) {
                setPageTitle(webView?.title)
            }
        }
    }

    private fun setPageTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            // Once a title is stored, the page clients stop replacing it.
            pageTitle = title
            binding.topBar.setTitle(title)
        }
    }

    companion object SimpleBrowserLauncher {
        /**
         * A null title is stored as a null extra and reads back as null in onCreate.
         */
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, SimpleBrowserActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }
}
