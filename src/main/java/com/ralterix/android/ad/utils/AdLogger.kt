/*
 * Sends the library's messages to Logcat at debug, info or error level; an exception is logged
 * with its stack trace.
 */
package com.ralterix.android.ad.utils

import android.util.Log

object AdLogger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(tag: String, e: Exception) {
        Log.e(tag, e.message, e)
    }
}
