/*
 * Shows a full-screen privacy consent dialog that cannot be cancelled. Its title, body and
 * agreement text come from an injected flavor delegate, and it reports the choice through onAgree
 * or onDisagree. The strict flag picks one of two action layouts, which is inflated into the
 * action container. The strict layout requires the user to tick a checkbox before agreeing, while
 * the default layout marks its own checkbox and agrees after a short delay. The dialog is built in
 * init, and show must be called to display it.
 */
package com.ralterix.android.wmoney.dialog

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.DialogPrivacyBinding
import com.ralterix.android.wmoney.databinding.LayoutPrivacyActionDefaultBinding
import com.ralterix.android.wmoney.databinding.LayoutPrivacyActionStrictBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.utils.DeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PrivacyDialog(
    private val context: FragmentActivity,
    strict: Boolean,
    onAgree: () -> Unit,
    onDisagree: () -> Unit
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which happens during init, so a binding must be
     * registered before construction.
     */
    private val flavorDelegate: PrivacyDialogFlavorDelegate by inject()

    private val dialog: AppCompatDialog

    init {
        val binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
        dialog = AppCompatDialog(context, R.style.PrivacyDialogStyle).apply {
            setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Back presses and outside taps cannot close it. It closes only from the agree,
            // disagree or tablet exit button handlers.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        binding.run {
            titleText.text = flavorDelegate.getTitle(context)
            privacyText.apply {
                // LinkMovementMethod makes links inside the delegate's text clickable.
                movementMethod = LinkMovementMethod.getInstance()
                text = flavorDelegate.getContent(this@PrivacyDialog.context)
            }
            if (strict) {
                val actions = LayoutPrivacyActionStrictBinding.inflate(LayoutInflater.from(context))
                actionContainer.addView(actions.root)
                actions.btnAgree.setDebounceClick {
                    // If the box is unchecked, a toast asks the user to read and agree first, and
                    // the dialog stays open.
                    if (!actions.agreeCheckBox.isChecked) {
                        this@PrivacyDialog.context.showToast("请先阅读并同意协议")
                    } else {
                        // Here onAgree runs before dismiss, while the disagree paths dismiss
                        // first.
                        onAgree()
                        dialog.dismiss()
                    }
                }
                actions.privacyText.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = flavorDelegate.getAgreementText(this@PrivacyDialog.context, strict)
                }
                btnDisagree.setDebounceClick {
                    dialog.dismiss()
                    onDisagree()
                }
                // On tablets the action layout may hold an extra exit button, which acts like
                // disagree. findViewById returns null when the button is absent, so nothing is
                // wired.
                if (DeviceUtils.isTablet()) {
                    actions.root.findViewById<View>(R.id.btnExit)?.setDebounceClick {
                        dialog.dismiss()
                        onDisagree()
                    }
                }
            } else {
                val actions = LayoutPrivacyActionDefaultBinding.inflate(LayoutInflater.from(context))
                actionContainer.addView(actions.root)
                actions.privacyText.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = flavorDelegate.getAgreementText(this@PrivacyDialog.context, strict)
                }
                actions.btnAgree.setDebounceClick {
                    // Selects the checkbox as visual feedback, then waits 300 ms before calling
                    // onAgree and dismissing.
                    actions.checkBox.isSelected = true
                    actions.btnAgree.postDelayed({
                        onAgree()
                        dialog.dismiss()
                    }, 300)
                }
                btnDisagree.setDebounceClick {
                    dialog.dismiss()
                    onDisagree()
                }
                if (DeviceUtils.isTablet()) {
                    actions.root.findViewById<View>(R.id.btnExit)?.setDebounceClick {
                        dialog.dismiss()
                        onDisagree()
                    }
                }
            }
        }
    }

    fun show() {
        dialog.show()
    }
}
