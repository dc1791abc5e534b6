/*
 * Switch a TextView between the default bold and normal typefaces, replacing any custom font set
 * before.
 */
package com.ralterix.android.wmoney.extensions

import android.graphics.Typeface
import android.widget.TextView

fun TextView.setBoldTypeface() {
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

fun TextView.setNormalTypeface() {
    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
}
