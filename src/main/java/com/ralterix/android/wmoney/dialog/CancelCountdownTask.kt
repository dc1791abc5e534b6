/*
 * Each timer period, run() posts updateCountdown to the UI thread, because that call changes the
 * button. Each call decrements the shared counter and writes it into the button label. At zero it
 * enables the button, sets its final label, and cancels the task and the timer, so no further
 * ticks arrive.
 */
package com.ralterix.android.wmoney.dialog

import android.app.Activity
import android.widget.Button
import com.ralterix.android.wmoney.R
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

class CancelCountdownTask(
    val activity: Activity,
    val countdown: AtomicInteger,
    val button: Button,
    val timer: Timer
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            updateCountdown(countdown, button, this, timer)
        }
    }

    companion object {

        fun updateCountdown(
            countdown: AtomicInteger,
            button: Button,
            task: CancelCountdownTask,
            timer: Timer
        ) {
            countdown.decrementAndGet()
            button.text = "注销(${countdown.get()})"
            if (countdown.get() == 0) {
                button.isEnabled = true // 在此设置确定按钮可点击
                button.setBackgroundResource(R.drawable.a)
                button.text = "注销"
                task.cancel()
                timer.cancel()
            }
        }
    }
}
