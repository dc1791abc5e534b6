package com.ralterix.android.wmoney.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralterix.android.wmoney.ui.SimpleBrowserActivity

/**
 * A link in a text, in the given colour and without underline, that opens its page in the in-app
 * browser under the given title.
 */
class LinkSpan(private val url: String, private val color: Int, private val title: String) : ClickableSpan() {

    /**
     * The page opens in the in-app browser from the clicked view's context.
     */
    override fun onClick(widget: View) {
        SimpleBrowserActivity.start(widget.context, url, title)
    }

    /**
     * Runs whenever the text is drawn, so this colour overrides the TextView's own link colour.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
