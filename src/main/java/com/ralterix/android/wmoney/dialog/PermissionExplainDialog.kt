/*
 * Creates, but does not show, a QMUI dialog that displays a permission title and description
 * pinned to the top of the screen. The window background is transparent and dim is zero, so only
 * the inflated layout is visible and the screen beneath is not darkened. The window spans the full
 * screen width, and a touch outside cancels it; the caller must call show().
 */
package com.ralterix.android.wmoney.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ralterix.android.wmoney.databinding.LayoutPermissionExplainBinding
import com.qmuiteam.qmui.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

object PermissionExplainDialog {


    fun createDialog(context: Context, title: String, desc: String): Dialog {
        val dialog = QMUIBaseDialog(context, R.style.QMUI_Dialog)
        val binding = LayoutPermissionExplainBinding.inflate(LayoutInflater.from(context))

        binding.titlePermission.text = title
        binding.descPermission.text = desc
        dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context,android.R.color.transparent)))
        dialog.window?.setDimAmount(0f)
        dialog.setSkinManager(QMUISkinManager.defaultInstance(context))
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.attributes?.apply {
            gravity = Gravity.TOP
            width = QMUIDisplayHelper.getScreenWidth(context)
            // The R imported in this file is QMUI's, so the app's own animation style needs its
            // fully qualified R.
            windowAnimations = com.ralterix.android.wmoney.R.style.b
            dialog.window?.attributes = this
        }


        return dialog
    }

}
