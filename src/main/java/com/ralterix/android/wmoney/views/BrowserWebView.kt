package com.ralterix.android.wmoney.views

import android.annotation.SuppressLint
import android.content.Context
import com.qmuiteam.qmui.widget.webview.QMUIWebView

/**
 * The in-app browser's web view: pages may run scripts and keep DOM storage.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserWebView(context: Context) : QMUIWebView(context) {
    /**
     * Set before any page loads, so they hold for every page this view shows.
     */
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
