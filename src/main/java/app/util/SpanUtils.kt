/*
 * Copies text into a SpannableStringBuilder and stretches each given span over all of it; with no
 * spans, a plain copy comes back.
 */
package app.util

import android.text.Spannable
import android.text.SpannableStringBuilder

object SpanUtils {

    /**
     * 对 SpannableStringBuilder 应用一组 spans
     */
    fun applySpans(content: CharSequence, vararg spans: Any): CharSequence {
        val ssb = SpannableStringBuilder(content)
        spans.forEach { span ->
            ssb.setSpan(span, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

}
