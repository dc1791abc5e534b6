/*
 * Builds a full-screen confirmation dialog whose confirm button stays disabled until a
 * once-a-second countdown, run by CancelCountdownTask, reaches zero. createCancelDialog inflates
 * the layout and wires both buttons to the handlers above. It shares one AtomicInteger counter,
 * the Timer and the confirm button with the task. Cancel only dismisses the dialog, while confirm
 * dismisses it and then calls onExit. Any dismissal cancels both task and timer, so the countdown
 * stops touching a dialog that is gone.
 */
package com.ralterix.android.wmoney.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.views.FullScreenDialog
import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger

object AccountCancelDialog {

    fun onCancelClick(dialog: FullScreenDialog, view: View) {
        dialog.dismiss()
    }

    fun onConfirmClick(dialog: FullScreenDialog, onExit: () -> Unit, view: View) {
        dialog.dismiss()
        onExit.invoke()
    }

    fun onDialogDismiss(task: CancelCountdownTask, timer: Timer, dialogInterface: DialogInterface) {
        task.cancel()
        timer.cancel()
    }

    fun createCancelDialog(activity: Activity, onExit: () -> Unit): Dialog {
        // 创建Dialog
        val dialog = FullScreenDialog(activity)
        // 加载布局文件
        val customView =
            LayoutInflater.from(activity).inflate(R.layout.popup_alert_dialog, null)

        // 设置按钮和其他控件的点击事件或属性
        val btnCancel = customView.findViewById<Button>(R.id.o)
        val btnOK = customView.findViewById<Button>(R.id.p)
        val tvTitle = customView.findViewById<TextView>(R.id.r)
        tvTitle.text = "账号注销后用户的个人身份、账户信息\n以及会员权益都会被清空且无法恢复,\n请确认是否注销?"
        btnCancel.text = "取消"
        btnOK.isEnabled = false // 在此设置确定按钮不可点击
        btnOK.setBackgroundResource(R.drawable.b)

        btnCancel.setOnClickListener {
            onCancelClick(dialog, it)
        }
        btnOK.setOnClickListener {
            onConfirmClick(dialog, onExit, it)

        }
        // Starts at 10, and the task decrements before it displays the value. The first tick, at
        // delay 0, therefore shows 9, and the tenth tick, at about 9000 ms, reaches 0 and unlocks
        // the button.
        val remainingTime = AtomicInteger(10)


        val timer = Timer()
        val task = CancelCountdownTask(activity, remainingTime, btnOK, timer)
        dialog.setOnDismissListener {
            onDialogDismiss(task, timer, it)
        }

        // 启动倒计时任务
        timer.schedule(task, 0, 1000)

        // 设置自定义布局
        dialog.setContentView(customView)
        // 如果不是在销毁过程中，显示弹窗
        if (!activity.isFinishing) {
            dialog.show()
        }
        return dialog
    }
}
