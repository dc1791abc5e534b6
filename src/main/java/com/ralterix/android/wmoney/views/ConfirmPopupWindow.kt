/*
 * Shows a full-screen popup with a title, a message and two buttons, configured through a fluent
 * builder. The builder creates the popup as soon as it is constructed and passes itself in. Each
 * setter then writes straight into the popup's view binding through a private accessor. A button
 * click dismisses the popup and then calls the builder's matching listener. Listeners are read at
 * click time, so ones set after build still apply.
 */
package com.ralterix.android.wmoney.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralterix.android.wmoney.databinding.PopupAlertDialogBinding

class ConfirmPopupWindow(context: Context, builder: ConfirmPopupWindowBuilder?) : PopupWindow() {
    private lateinit var binding: PopupAlertDialogBinding
    init {
        binding = PopupAlertDialogBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // Disabling clipping lets the window extend beyond the screen edges instead of being
        // pushed inside them.
        isClippingEnabled = false
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
        // The view named positiveButton acts as the cancel button and negativeButton as the
        // confirm button; setCancelText and setConfirmText follow the same pairing.
        binding.positiveButton.setOnClickListener {
           onCancelClick(this, builder, it)
        }
        binding.negativeButton.setOnClickListener {
            onConfirmClick(this, builder, it)
        }
    }
    fun showCentered() {
        showAtLocation(contentView, Gravity.CENTER, 0, 0)
    }


    class ConfirmPopupWindowBuilder(
        val context: Context
    ){
        /**
         * Assigned directly, since the builder has no setOn method for it; left as the default,
         * cancelling only dismisses.
         */
        var mCancelListener: () -> Unit = {}
        var mConfirmListener: () -> Unit = {}
        /**
         * The popup exists from the moment the builder does, so every setter can change its views
         * directly.
         */
        val popupWindow: ConfirmPopupWindow = ConfirmPopupWindow(context, this)

        fun setTitle(content: String): ConfirmPopupWindowBuilder {
            getBinding(popupWindow).spanTextview.visibility = View.VISIBLE
            getBinding(popupWindow).spanTextview.text = content
            return this
        }
        fun setMessage(content: String): ConfirmPopupWindowBuilder {
            getBinding(popupWindow).textTitle.visibility = View.VISIBLE
            getBinding(popupWindow).textTitle.text = content
            return this
        }

        fun setOnConfirmListener(onConfirmListener: () -> Unit): ConfirmPopupWindowBuilder {
            this.mConfirmListener = onConfirmListener
            return this
        }

        fun setTitleGravity(titleGravity: Int): ConfirmPopupWindowBuilder {
            getBinding(popupWindow).spanTextview.gravity = titleGravity
            return this
        }
        fun setConfirmText(content: String): ConfirmPopupWindowBuilder {
            getBinding(popupWindow).negativeButton.visibility = View.VISIBLE
            getBinding(popupWindow).negativeButton.text = content
            return this
        }
        fun setCancelText(content: String): ConfirmPopupWindowBuilder {
            getBinding(popupWindow).positiveButton.visibility = View.VISIBLE
            getBinding(popupWindow).positiveButton.text = content
            return this
        }


        /**
         * Forces the title and both buttons visible whether or not their setters ran, while the
         * message view's visibility is left to setMessage.
         */
        fun build(): ConfirmPopupWindow {
           getBinding(popupWindow).spanTextview.visibility = View.VISIBLE
           getBinding(popupWindow).positiveButton.visibility = View.VISIBLE
           getBinding(popupWindow).negativeButton.visibility = View.VISIBLE
            return popupWindow
        }

        companion object {
            fun create(context: Context): ConfirmPopupWindowBuilder {
                return ConfirmPopupWindowBuilder(context)
            }
        }
    }

    companion object {
        private fun getBinding(popupWindow: ConfirmPopupWindow): PopupAlertDialogBinding {
            return popupWindow.binding
        }
        /**
         * Dismisses before invoking, so the listener runs after the popup is closed; a null
         * builder just dismisses.
         */
        private fun onCancelClick(popupWindow: ConfirmPopupWindow, builder: ConfirmPopupWindowBuilder?, view: View) {
            popupWindow.dismiss()
            builder?.mCancelListener?.invoke()
        }
        private fun onConfirmClick(popupWindow: ConfirmPopupWindow, builder: ConfirmPopupWindowBuilder?, view: View) {
            popupWindow.dismiss()
            builder?.mConfirmListener?.invoke()
        }


    }
}
