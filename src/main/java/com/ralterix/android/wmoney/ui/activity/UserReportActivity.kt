/*
 * Shows a feedback form whose content field is capped at 200 characters and, when
 * DeviceUtils.isContactRequired() is true, adds a contact field and a separate submit layout. Text
 * watchers on the inputs keep a character counter and the enabled state and color of the active
 * submit control in step with what has been typed. Submitting shows a toast and closes the screen,
 * at once or after a delay, while empty required fields only produce a prompt toast.
 */
package com.ralterix.android.wmoney.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.allen.library.shape.ShapeLinearLayout
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityUserReportBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserReportActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initViewComponent runs, which reads it throughout; any earlier
     * access throws.
     */
    private lateinit var binding: ActivityUserReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)
        binding = ActivityUserReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewComponent()
    }

    fun initViewComponent() {
        // The semi-transparent #80FF5900 is painted on the contact submit layout while it is
        // disabled, and main_color while it is enabled.
        val enableColor = Color.parseColor("#80FF5900")
        val disableColor = getColor(R.color.main_color)
        with(binding) {
            header.title.text = "用户反馈"
            header.nav.setOnClickListener { onBackClick(it) }

            // Content input
            contentInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // length is captured before trimming: a 250-character paste records 250, is
                    // cut to 200, and editing the Editable here re-enters this callback, where the
                    // text is already 200 long and nothing more is deleted.
                    var length = 0
                    s?.let {
                        length = it.length
                        if (length > 200) {
                            it.delete(200, length)
                        }
                    }
                    // Reads the field itself rather than length, so the counter shows the trimmed
                    // count, 200/200 in the paste example.
                    binding.tipText.text = "${binding.contentInput.text.length}/200"
                    // In contact mode the submit layout needs both fields non-empty; otherwise
                    // only the plain submit button follows the content length.
                    if (DeviceUtils.isContactRequired()) {
                        val contactLength = binding.contactInput.text?.length ?: 0
                        val isEnabled = length > 0 && (contactLength > 0)
                        // The lookup is null-safe, so if the layout lacks this view the state
                        // update is skipped.
                        binding.root.findViewById<ShapeLinearLayout>(R.id.contact_submit_layout)?.apply {
                            setEnabled(isEnabled)
                            shapeBuilder
                                ?.setShapeSolidColor(if (isEnabled) disableColor else enableColor)?.into(this)
                        }
                    } else {
                        binding.submitButton.isEnabled = length > 0
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            if (DeviceUtils.isContactRequired()) {
                contactInput.addTextChangedListener(object :TextWatcher {
                    // Applies the same both-fields rule as the content watcher, so typing in
                    // either field refreshes the layout's state and color.
                    override fun afterTextChanged(s: Editable?) {
                        val contentLength = binding.contentInput.text?.length ?:0
                        val contactLength = s?.length ?: 0
                        val isEnabled = contentLength > 0 && contactLength > 0
                        binding.root.findViewById<ShapeLinearLayout>(R.id.contact_submit_layout)?.apply {
                            setEnabled(isEnabled)
                            shapeBuilder?.setShapeSolidColor(if (isEnabled) disableColor else enableColor)
                                ?.into(this)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
            }


            // Submit button
            submitButton.setOnClickListener { onFeedbackSubmit(it) }

            // Contact submit button
            if (DeviceUtils.isContactRequired()) {
                binding.root.findViewById<ShapeLinearLayout>(R.id.contact_submit_layout)?.setOnClickListener {
                    onContactSubmit(it)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onFeedbackSubmit(view: View) {
        val content = binding.contentInput.text.toString()
        val contact = binding.contactInput.text.toString()

        // Only emptiness is checked, so whitespace-only text counts as feedback.
        if (content.length < 1) {
            showToast("请输入反馈内容！")
        } else {
            showToast("感谢您的宝贵意见！")
            finish()
        }
    }

    private fun onContactSubmit(view: View) {
        val content = binding.contentInput.text?.toString().orEmpty()
        val contact = binding.contactInput.text?.toString().orEmpty()
        
        // Content is checked first, so with both fields empty only the content prompt appears.
        when {
            content.isEmpty() -> showToast("请输入反馈内容！")
            contact.isEmpty() -> showToast("请输入联系方式！")
            else -> {
                showToast("感谢您的宝贵意见！")
                // Running inside lifecycleScope cancels the pending close if the activity is
                // destroyed during the 1.5 second wait; finish is switched back to the main
                // thread.
                lifecycleScope.launch(Dispatchers.Default) {
                    delay(1500)  // 延迟1.5秒
                    withContext(Dispatchers.Main) {
                        finish()  // 关闭当前Activity
                    }
                }
            }
        }
    }
}
