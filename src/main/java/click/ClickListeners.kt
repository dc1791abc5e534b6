package click

import android.os.SystemClock
import android.view.View

object ClickListeners {
    /**
     * A listener that runs block on the clicked view, ignoring clicks that come within
     * intervalMillis of the last one it ran.
     */
    fun create(intervalMillis: Long, block: View.() -> Unit): View.OnClickListener {
        // Starting one interval back lets the very first click through.
        var lastClick = -intervalMillis
        return View.OnClickListener { view ->
            val now = SystemClock.elapsedRealtime()
            // Ignored clicks don't move lastClick, so the window counts from the last click that
            // ran.
            if (now - lastClick >= intervalMillis) {
                lastClick = now
                view.block()
            }
        }
    }
}
