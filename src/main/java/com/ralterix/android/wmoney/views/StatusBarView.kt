/*
 * A FrameLayout that pads its top by the system status bar height, so its children sit below the
 * status bar.
 */
package com.ralterix.android.wmoney.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

@SuppressLint("InternalInsetResource", "DiscouragedApi")
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
       // In the layout editor a fixed 44 dp is used; at a density of 2 this gives 88 px.
       if( isInEditMode) {
           val paddingTop = TypedValue.applyDimension(
               TypedValue.COMPLEX_UNIT_DIP,
               44f,
               context.resources.displayMetrics
           )
           setPadding(0, paddingTop.toInt(), 0, 0)
       } else {
           val resourceId = Resources.getSystem().getIdentifier("status_bar_height","dimen",  "android")
           val paddingTop = Resources.getSystem().getDimensionPixelSize(resourceId)
           // coerceAtLeast keeps the top padding at zero or above.
           setPadding(0, paddingTop.coerceAtLeast(0), 0, 0)
       }
    }

}
