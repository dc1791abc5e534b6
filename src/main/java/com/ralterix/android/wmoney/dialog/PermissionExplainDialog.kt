package com.ralterix.android.wmoney.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import b8.a_2
import com.ralterix.android.wmoney.databinding.LayoutPermissionExplainBinding
import com.qmuiteam.qmui.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import d5.d_2

object PermissionExplainDialog {


    fun createDialog(context: Context, title: String, desc: String): Dialog {
        val dialog = QMUIBaseDialog(context, R.style.a)
        val binding = LayoutPermissionExplainBinding.inflate(LayoutInflater.from(context))

        binding.textView2.text = title
        binding.textView1.text = desc
        // The transparent background and zero dim amount leave only the inflated layout visible,
        // without the default window frame or shading.
        dialog.window?.setBackgroundDrawable(ColorDrawable(a_2.a(context,android.R.color.transparent)))
        dialog.window?.setDimAmount(0f)
        dialog.setSkinManager(QMUISkinManager.e(context))
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCanceledOnTouchOutside(true)
        // The window is anchored to the top with a computed width. The attributes are assigned
        // back to the window so that these changes are applied.
        dialog.window?.attributes?.apply {
            gravity = Gravity.TOP
            width = d_2.g(context)
            windowAnimations = com.ralterix.android.wmoney.R.style.b
            dialog.window?.attributes = this
        }


        return dialog
    }

}
