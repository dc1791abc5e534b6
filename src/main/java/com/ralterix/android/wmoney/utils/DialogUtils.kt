/*
 * Builds and shows one-off dialogs on a shared dialog style, each with a layout inflated without a
 * parent and wired to caller callbacks. Most methods follow the same order: inflate, attach click
 * listeners, set the content view, optionally set cancel behaviour, then show. Nothing is kept
 * between calls, and values such as the picked time live in locals captured by the listeners.
 * showAddDialog reuses the date picker, and both amount fields rely on AmountLimitWatcher.
 */
package com.ralterix.android.wmoney.utils

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.utils.formatDate
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.extensions.setThrottleClick
import com.ralterix.android.wmoney.extensions.showToast
import java.util.Calendar
import java.util.Date

object DialogUtils {

    /**
     * The dialog is handed to onSave without being dismissed, so the callback decides whether to
     * close it. Only F, back and outside touches close it here.
     */
    fun showContactServiceDialog(context: Context, onSave: (Dialog) -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view: View = LayoutInflater.from(context).inflate(R.layout.n, null)
        
        // Unlike F below, e has no safe call, so a layout without it throws when the listener is
        // set.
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

    /**
     * Confirm runs onConfirm before dismissing, while cancel, back and outside touches only
     * dismiss. A missing button is skipped by the safe calls.
     */
    fun showConfirmDialog(context: FragmentActivity, onConfirm: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.o, null)
        view.findViewById<View>(R.id.U0)?.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.V0)?.setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /** A confirmation with its own title, message and button texts; onConfirm runs on confirm. */
    fun showConfirmDialog(
        context: FragmentActivity, title: String, message: String, cancelText: String, confirmText: String,
        onConfirm: () -> Unit
    ) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
        view.findViewById<TextView>(R.id.common_title).text = title
        view.findViewById<TextView>(R.id.common_message).text = message
        // apply sets the text and returns the same view, so the listener is attached to it in one
        // chain.
        view.findViewById<TextView>(R.id.common_cancel).apply { text = cancelText }.setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.common_confirm).apply { text = confirmText }.setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        // Back and outside-touch cancelling are left at the Dialog defaults here.
        dialog.show()
    }

    /**
     * Picks a date and time: columns for year, month, day, hour, minute and second, each shown when
     * its flag in type is set and as wide as its weight. It starts at now; onPicked gets the choice.
     * The picker is a dialog over the whole window, so parent isn't needed.
     */
    fun showDatePickerDialog(
        context: FragmentActivity, parent: ViewGroup?, type: BooleanArray, weights: FloatArray, onPicked: (Date) -> Unit
    ) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.pickerview_date, null)
        val columns = view.findViewById<LinearLayout>(R.id.picker_columns)
        val calendar = Calendar.getInstance()
        // fields, ranges, type and weights share one index: 0 year, 1 month, 2 day, 3 hour, 4
        // minute, 5 second. So type needs six entries, and weights needs an entry for each shown
        // index.
        val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
        val ranges = arrayOf(1970..2100, 1..12, 1..31, 0..23, 0..59, 0..59)
        // Only indices whose flag is true get a picker. associateWith builds an insertion-ordered
        // map from index to picker, so columns stay in field order.
        val pickers = fields.indices.filter { type[it] }.associateWith { i ->
            NumberPicker(context).apply {
                minValue = ranges[i].first
                maxValue = ranges[i].last
                // Calendar months start at 0, so March (2) is shown as 3. The other fields are
                // shown as read.
                value = calendar.get(fields[i]) + if (fields[i] == Calendar.MONTH) 1 else 0
                // A width of 0 with a weight splits the row by weight; for example, weights 1, 1,
                // 1 give each column a third.
                columns.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weights[i]))
            }
        }
        view.findViewById<View>(R.id.picker_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.picker_confirm).setOnClickListener {
            // The day goes last, once year and month are set: one past the month's end becomes
            // its last day, and without a day column it is the 1st.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // Each shown column except the day is written back, with the month minus 1. Hidden
            // columns keep the values of the moment the picker opened. The day is held at 1
            // meanwhile, so a lenient Calendar can't roll 31 January into March when the month
            // becomes February.
            pickers.forEach { (i, picker) ->
                if (i != 2) calendar.set(fields[i], picker.value - if (i == 1) 1 else 0)
            }
            // Example: day 31 with February 2023 chosen gives min(31, 28) = 28, so the result is
            // 28 February.
            pickers[2]?.let { calendar.set(Calendar.DAY_OF_MONTH, minOf(it.value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))) }
            onPicked(calendar.time)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Adds a bookkeeping record: its day (today unless another is picked), its amount and a note.
     * onSave gets the day's time and yyyy-MM-dd text, the amount and the note; an empty or zero
     * amount is refused.
     */
    fun showAddDialog(context: FragmentActivity, onSave: (Long, String, Double, String) -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_bookkeeping, null)
        // timestamp is a local captured by both listeners: the picker callback overwrites it and
        // Save reads it, so Save uses the last day picked.
        var timestamp = System.currentTimeMillis()
        val date = view.findViewById<TextView>(R.id.add_date)
        val amount = view.findViewById<EditText>(R.id.add_amount)
        date.text = formatDate(timestamp)
        date.setOnClickListener {
            // Only the year, month and day columns are shown. The picked Date keeps the hour,
            // minute and second of when the picker was opened, so timestamp is not midnight.
            showDatePickerDialog(context, null, booleanArrayOf(true, true, true, false, false, false), floatArrayOf(1f, 1f, 1f, 1f, 1f, 1f)) {
                timestamp = it.time
                date.text = formatDate(timestamp)
            }
        }
        amount.addTextChangedListener(AmountLimitWatcher(amount))
        view.findViewById<View>(R.id.add_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.add_save).setOnClickListener {
            val value = amount.text.toString().toDoubleOrNull()
            if (value == null || value <= 0) {
                context.showToast("请输入金额")
                return@setOnClickListener
            }
            // The note is read only at save time and may be empty.
            onSave(timestamp, formatDate(timestamp), value, view.findViewById<EditText>(R.id.add_notes).text.toString())
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Both fields are only checked for being blank. The amount is passed on as raw, unparsed text,
     * with its size capped by AmountLimitWatcher.
     */
    fun showInputDialog(context: FragmentActivity, onConfirm: (String, String) -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.m, null)
        
        val etName = view.findViewById<EditText>(R.id.t)
        val etAmount = view.findViewById<EditText>(R.id.w)
        val btnSave = view.findViewById<View>(R.id.V0)
        val btnCancel = view.findViewById<View>(R.id.U0)
        
        // 添加金额输入限制
        etAmount.addTextChangedListener(AmountLimitWatcher(etAmount))
        
        // If a button id is missing, the safe calls skip it, leaving back or an outside touch as
        // the way to close.
        btnCancel?.setOnClickListener { dialog.dismiss() }
        btnSave?.setOnClickListener {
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
            onConfirm(name, amount)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Clicking p runs onLogout and then closes the dialog. o, E, back and outside touches close it
     * without a callback. A null contents leaves r with the layout's own text.
     */
    fun showRichTextDialog(context: Context, contents: CharSequence?, onLogout: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view = LayoutInflater.from(context).inflate(R.layout.s, null)

        view.findViewById<View>(R.id.p).setOnClickListener {
            onLogout()
            dialog.dismiss()
        }
        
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
        view.findViewById<View>(R.id.E)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Back and outside touches are disabled, so only p, o or E close the dialog. p runs onServer,
     * o runs onFinish, and E closes with neither.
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

    /**
     * p runs onLogout, then closes; o, E, back and outside touches close without it. A null
     * contents keeps the layout's text in r.
     */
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
     * Same layout and behaviour as showLogoutDialog: p runs onLogout and closes, and every other
     * way out only closes.
     */
    fun showLogoutConfirmDialog(context: Context, contents: String?, onLogout: () -> Unit) {
        val dialog = Dialog(context, R.style.a)
        val view: View = LayoutInflater.from(context).inflate(R.layout.p, null)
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
