/*
 * Caps a whole-number amount typed into one EditText at 100000. After each edit the text is
 * parsed, and while it exceeds the cap its last character is dropped.
 */
package com.ralterix.android.wmoney.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 金额输入限制监听器，最大10万
 */
class AmountLimitWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Setting the text re-enters this method, so a pasted 1234567 shrinks to 123456 and then to
     * 12345. Text that isn't a Long, such as 12.5, stays as typed.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (it.isNotEmpty()) {
                try {
                    val value = it.toString().toLong()
                    if (value > 100000) {
                        editText.setText(it.toString().substring(0, it.length - 1))
                        editText.setSelection(editText.text.length)
                    }
                } catch (e: NumberFormatException) {
                    // 输入的不是数字，忽略
                }
            }
        }
    }
}
