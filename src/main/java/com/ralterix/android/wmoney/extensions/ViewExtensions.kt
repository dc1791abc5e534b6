/*
 * View helpers for setting visibility and wrapping clicks through ClickListeners with an interval.
 * Also holds a toast shortcut for fragments, a check for whether any child is shown, and money
 * formatting.
 */
package com.ralterix.android.wmoney.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.Fragment
import click.ClickListeners
import java.util.Locale

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * True only for GONE; an INVISIBLE view still takes layout space and gives false.
 */
val View.isGone: Boolean get() = visibility == View.GONE

/**
 * Throttle and debounce both pass their interval to ClickListeners.create; only the defaults
 * differ, 200 ms here and 500 ms below.
 */
fun View.setThrottleClick(intervalMillis: Long = 200L, block: View.() -> Unit) {
    setOnClickListener(ClickListeners.create(intervalMillis, block))
}

fun View.setDebounceClick(intervalMillis: Long = 500L, block: View.() -> Unit) {
    setOnClickListener(ClickListeners.create(intervalMillis, block))
}

fun Fragment.showShortToast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
}

/** Whether the ad this container holds is on show. */
fun ViewGroup.isAdShown(): Boolean = children.any { it.isShown }

/** An amount with two decimals, such as 12.50. */
fun Double.formatAsMoney(): String = String.format(Locale.US, "%.2f", this)
