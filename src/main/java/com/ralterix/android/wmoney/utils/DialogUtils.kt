package com.ralterix.android.wmoney.utils

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setThrottleClick
import com.ralterix.android.wmoney.extensions.showToast

/**
 * Every call builds a new Dialog and inflates a fresh view. Nothing is cached, so calling twice
 * shows two stacked dialogs.
 */
object DialogUtils {

    /**
     * Unlike the other dialogs, the R.id.e click hands the dialog to onSave without dismissing it,
     * so the caller decides when to close it.
     */
    fun showContactServiceDialog(context: Context, onSave: (Dialog) -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view: View = LayoutInflater.from(context).inflate(R.layout.n, null as ViewGroup?)
        
        // There is no null check here, so the layout must contain R.id.e or setting the listener
        // throws.
        view.findViewById<View>(R.id.e).setOnClickListener {
            onSave(dialog)
        }
        view.findViewById<View>(R.id.F)?.setThrottleClick {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    fun showConfirmDialog(context: FragmentActivity, onConfirm: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.o, null)
        view.findViewById<View>(R.id.U0)?.setOnClickListener { dialog.dismiss() }
        // onConfirm runs before dismiss, so if it throws the dialog stays open.
        view.findViewById<View>(R.id.V0)?.setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    fun showInputDialog(context: FragmentActivity, onConfirm: (String, String) -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.m, null)
        
        val etName = view.findViewById<EditText>(R.id.t)
        val etAmount = view.findViewById<EditText>(R.id.w)
        val btnSave = view.findViewById<View>(R.id.V0)
        val iconStrip = view.findViewById<View>(R.id.U0)
        
        // 添加金额输入限制
        etAmount.addTextChangedListener(AmountLimitWatcher(etAmount))
        
        iconStrip?.setOnClickListener { dialog.dismiss() }
        // The name is checked before the amount, so one click gives at most one toast. On failure
        // the dialog stays open and keeps the input.
        btnSave?.setOnClickListener {
            // Null text becomes "", which counts as blank and triggers the toast below.
            val name = etName.text?.toString() ?: ""
            val amount = etAmount.text?.toString() ?: ""
            if (name.isBlank()) {
                context.showToast("请输入消费项目")
                return@setOnClickListener
            }
            if (amount.isBlank()) {
                context.showToast("请输入计划金额")
                return@setOnClickListener
            }
            // The amount is passed as the raw string and is not parsed here. The watcher only caps
            // its value.
            onConfirm(name, amount)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    fun showRichTextDialog(context: Context, contents: CharSequence?, onLogout: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.s, null)

        view.findViewById<View>(R.id.p).setOnClickListener {
            onLogout()
            dialog.dismiss()
        }
        
        // With null contents the TextView keeps the layout's own text and gets no link handling.
        contents?.let {
            view.findViewById<TextView>(R.id.r).apply {
                text = it
                //点击时不显示高亮背景
                highlightColor = 0
                //让文本中的链接可点击
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        view.findViewById<View>(R.id.o).setOnClickListener {
            dialog.dismiss()
        }
        // R.id.E is optional in this layout only, while the other dialogs require it.
        view.findViewById<View>(R.id.E)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Neither back nor an outside touch closes this dialog, so it ends only through R.id.p, R.id.o
     * or R.id.E. R.id.E closes without calling either callback.
     */
    fun showServerErrorDialog(context: Context, contents: String?, onFinish: () -> Unit, onServer: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.q, null)

        view.findViewById<View>(R.id.p).setOnClickListener {
            onServer()
            dialog.dismiss()
        }

        contents?.let {
            view.findViewById<TextView>(R.id.r).text = it
        }

        view.findViewById<View>(R.id.o).setOnClickListener {
            onFinish()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.E).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun showLogoutDialog(context: Context, contents: String?, onLogout: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.p, null)

        view.findViewById<View>(R.id.p).setOnClickListener {
            onLogout()
            dialog.dismiss()
        }

        contents?.let {
            view.findViewById<TextView>(R.id.r).text = it
        }

        view.findViewById<View>(R.id.o).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.E).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * This uses the same layout and behaviour as showLogoutDialog.
     */
    fun showLogoutConfirmDialog(context: Context, contents: String?, onLogout: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view: View = LayoutInflater.from(context).inflate(R.layout.p, null as ViewGroup?)
        view.findViewById<View>(R.id.p).setOnClickListener {
            onLogout()
            dialog.dismiss()
        }

        contents?.let {
            view.findViewById<TextView>(R.id.r).text = it
        }

        view.findViewById<View>(R.id.o).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.E).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }
}
