/*
 * Reads and writes String, Int, Boolean and Long values by key in MMKV's default instance. The
 * typed call is chosen from the runtime type of the value or default.
 */
package com.ralterix.android.wmoney.utils

import com.tencent.mmkv.MMKV

object MMKVUtil {

    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    // 按默认值的类型读取，没有存储时返回默认值
    fun <T> getValue(key: String, default: T): T {
        // A default of any other type, such as a Double, is returned as-is without reading, and
        // the cast to T is unchecked.
        return when (default) {
            is String -> mmkv.decodeString(key, default) ?: default
            is Int -> mmkv.decodeInt(key, default)
            is Boolean -> mmkv.decodeBool(key, default)
            is Long -> mmkv.decodeLong(key, default)
            else -> default
        } as T
    }

    // 使用 putValue 方法存储值
    fun <T : Any> putValue(key: String, value: T) {
        // Values of any other type are not stored, and no error is raised.
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
        }
    }

}
