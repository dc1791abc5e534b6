// Stand-in for the Kotlin span DSL me.gujun.android:span, which no registry serves: a small span
// builder with the members the app calls. Each span's text gets its colour, style and click.
package me.gujun.android.span

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

class Span : SpannableStringBuilder() {
    var textColor: Int? = null
    var textStyle: String? = null
    var onClick: (() -> Unit)? = null

    fun span(text: CharSequence, init: Span.() -> Unit = {}): Span {
        val child = Span().apply {
            append(text)
            init()
            applyStyle()
        }
        append(child)
        return child
    }

    private fun applyStyle() {
        val end = length
        textColor?.let { setSpan(ForegroundColorSpan(it), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // Only "bold" is applied; the library's other textStyle values, such as "italic" and
        // "bold_italic", are ignored in this stub.
        if (textStyle == "bold") setSpan(StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        onClick?.let { click ->
            val color = textColor
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = click()
                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    color?.let { paint.color = it }
                    paint.isUnderlineText = false
                }
            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun span(init: Span.() -> Unit): Span = Span().apply(init)
