/*
 * A full-screen themed dialog that applies window size, an optional translucent status bar and a
 * dim level each time it is shown.
 */
package com.ralterix.android.wmoney.views

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.ralterix.android.wmoney.R

class FullScreenDialog(context: Context) : Dialog(context, R.style.FullScreenDialogTheme) {

    var setTranslucentStatusBar = true
    var dimAmount = 0.5f

    /**
     * Changes to the two properties take effect at the next show call, since they are read only
     * here.
     */
    override fun show() {
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            if (setTranslucentStatusBar) addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(dimAmount)
        }
        super.show()
    }

}
