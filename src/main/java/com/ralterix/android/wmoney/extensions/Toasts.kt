package com.ralterix.android.wmoney.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Fragment.showToastFromFragment(
    message: CharSequence?, iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING,
    dismissDelay: Long = 1500, callback: (() -> Unit)? = null
) {
    requireActivity().showToast(message, iconType, dismissDelay, callback)
}

fun FragmentActivity.showToast(
    message: CharSequence?,
    iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING,
    dismissDelay: Long = 1500,
    callback: (() -> Unit)? = null
) {
    // A null message shows nothing, and the callback is never invoked.
    if (message == null) return
    val tipDialog = QMUITipDialog.Builder(this)
        .setIconType(iconType)
        .setTipWord(message)
        .create(false)
    tipDialog.show()
    // Runs on any dismissal, whether from the timer below or otherwise.
    tipDialog.setOnDismissListener {
        callback?.invoke()
    }
    // Dismiss the tip automatically once the delay has passed
    lifecycleScope.launch {
        // The job belongs to lifecycleScope, so destroying the activity first cancels the wait;
        // the tip is dismissed then too.
        try {
            delay(dismissDelay)
        } finally {
            tipDialog.dismiss()
        }
    }
}
