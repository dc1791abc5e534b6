/*
 * Runs a phone-number and SMS-code login screen. Tapping the code button validates the number,
 * asks the repository for a code on an IO coroutine and, on success, starts a 60-second countdown
 * that greys out and relabels that button. Tapping login validates both inputs, then checks the
 * shared agreed flag: if it is unset, a dialog with linked agreements is shown first and its
 * confirmation sets the flag and logs in. A successful login stores the mobile number and the
 * login response, then closes the screen. onCreate must assign binding before initViews, because
 * every listener reads views through it.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.util.SpanUtils
import resources.color
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.App
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityUserLoginBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.LinkSpan
import com.ralterix.android.wmoney.utils.UrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class UserLoginActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws, so every view access depends on onCreate
     * having run.
     */
    lateinit var binding: ActivityUserLoginBinding
    lateinit var app: App
    /**
     * Starts false; the agreement row toggles it and the login dialog's confirm callback flips it,
     * and login goes straight ahead only while it is true.
     */
    private var agreed = false
    /**
     * Resolved through Koin when the activity instance is constructed, not in onCreate.
     */
    private val loginRepository: LoginRepository = get()
    /**
     * Both URLs are read once at construction and reused by both agreement-text builders.
     */
    private val privacyPolicyUrl = UrlProvider.getPolicyUrlForChannel()
    private val userAgreementUrl = UrlProvider. getServiceUrlForChannel()
    /**
     * Holds the most recent timer so onDestroy can cancel it.
     */
    private var countdown: CountDownTimer? = null

    /**
     * Runs a timer of seconds × 1000 ms that ticks each second and passes the seconds left to
     * callback; when it ends, the code button is restored.
     */
    private fun startCountdown(
        seconds: Int,
        callback: (Int) -> Unit
    ){
        countdown = object : CountDownTimer(1000L * seconds, 1000) {
            // Counts down by itself rather than from millisUntilFinished, so the label depends
            // only on the number of ticks.
            var remainingSeconds: Int = seconds
            override fun onTick(millisUntilFinished: Long) {
                // Pre-decrement: with seconds = 60, the first tick reports 59, then 58, and so on.
                callback.invoke(--remainingSeconds)
            }

            // Undoes what the tick callback in requestVerifyCode set: the button gets its label
            // back, turns red and is clickable again.
            override fun onFinish() {
                binding.registerButton.text = "发送验证码"
                binding.registerButton.setTextColor(Color.RED)
                binding.registerButton.isClickable = true
            }
        }.start()
    }

    /**
     * Builds the text shown inside the login-time agreement dialog; each agreement title becomes a
     * LinkSpan carrying its URL and the primary colour.
     */
    private fun buildAgreementText(
        context: Context
    ): CharSequence {
        val builder = SpannableStringBuilder()
        // The two branches differ only in the line break after the lead-in text in the else
        // branch.
        if (DeviceUtils.isAppened()) {
            builder.append("我已阅读并同意")
            builder.append(
                SpanUtils.applySpans(
                    "《用户协议》",
                    LinkSpan(
                        userAgreementUrl,
                        context.color(R.color.primaryColor),
                        "用户协议"
                    )
                )
            )
            builder.append("和")
            builder.append(
                SpanUtils.applySpans(
                    "《隐私协议》",
                    LinkSpan(
                        privacyPolicyUrl,
                        context.color(R.color.primaryColor),
                        "隐私协议"
                    )
                )
            )
        } else {
            builder.append("我已阅读并同意\n")
            builder.append(
                SpanUtils.applySpans(
                    "《用户协议》",
                    LinkSpan(
                        userAgreementUrl,
                        context.color(R.color.primaryColor),
                        "用户协议"
                    )
                )
            )
            builder.append("和")
            builder.append(
                SpanUtils.applySpans(
                    "《隐私协议》",
                    LinkSpan(
                        privacyPolicyUrl,
                        context.color(R.color.primaryColor),
                        "隐私协议"
                    )
                )
            )
        }
        // Returns an immutable spanned copy of the builder.
        return SpannedString(builder)
    }

    /**
     * Builds the inline agreement text under the form. Unlike the dialog text, the if branch links
     * a 隐私政策 title, and the else branch has a shorter lead-in and no joining text between the two
     * links.
     */
    private fun buildPrivacyAgreementText(
        context: Context
    ): CharSequence {
        val builder = SpannableStringBuilder()
        if (DeviceUtils.isAppened()) {
            builder.append("我已阅读并同意")
            builder.append(
                SpanUtils.applySpans(
                    "《用户协议》",
                    LinkSpan(
                        userAgreementUrl,
                        context.color(R.color.primaryColor),
                        "用户协议"
                    )
                )
            )
            builder.append("和")
            builder.append(
                SpanUtils.applySpans(
                    "《隐私政策》",
                    LinkSpan(
                        privacyPolicyUrl,
                        context.color(R.color.primaryColor),
                        "隐私政策"
                    )
                )
            )
        } else {
            builder.append("阅读并同意")
            builder.append(
                SpanUtils.applySpans(
                    "《用户协议》",
                    LinkSpan(
                        userAgreementUrl,
                        context.color(R.color.primaryColor),
                        "用户协议"
                    )
                )
            )
            builder.append(
                SpanUtils.applySpans(
                    "《隐私协议》",
                    LinkSpan(
                        privacyPolicyUrl,
                        context.color(R.color.primaryColor),
                        "隐私协议"
                    )
                )
            )
        }
        return SpannedString(builder)
    }

    private fun initViews() {
        // Requests a code only when the trimmed number passes the length check.
        binding.registerButton.setOnClickListener {
            val phoneNumber = binding.phoneInput.text.toString().trim()
            // Requires exactly 11 characters after trimming, and the trimmed text is what gets
            // sent.
            if (phoneNumber.length != 11) {
                showToast("手机号无效！")
                return@setOnClickListener
            }
            requestVerifyCode(phoneNumber)
        }

        // Applies the same phone check as the code button, then requires a code that is not blank,
        // though the untrimmed code is what gets sent.
        binding.loginButton.setOnClickListener {
            val phoneNumber = binding.phoneInput.text.toString().trim()
            val verifyCode = binding.passwordInput.text.toString()
            if (phoneNumber.length != 11) {
                showToast("手机号无效！")
                return@setOnClickListener
            }
            if (verifyCode.trim().length < 1) {
                showToast("请输入验证码！")
                return@setOnClickListener
            }
            // Only reached with agreed false, so the dialog's callback flips it to true, refreshes
            // the icon and then logs in with the values captured here.
            if (!agreed) {
                DialogUtils.showRichTextDialog(
                    this@UserLoginActivity,
                    contents = buildAgreementText(this@UserLoginActivity),
                ) {
                    agreed = !agreed
                    updateAgreeIcon()
                    performLogin(phoneNumber, verifyCode)
                }
                return@setOnClickListener
            }
            performLogin(phoneNumber, verifyCode)
        }
        // Each tap flips the flag and updates the icon to match.
        binding.agreementLayout.setOnClickListener {
            agreed = !agreed
            updateAgreeIcon()
        }
        // LinkMovementMethod lets the clickable spans in this view receive taps; the transparent
        // highlight hides the selection colour on a tapped link.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.highlightColor = Color.TRANSPARENT
        binding.agreementText.text = buildPrivacyAgreementText(this)
    }

    /**
     * Calls phoneLogin off the main thread and switches to Main for anything that touches the UI
     * or shows a toast.
     */
    private fun performLogin(phoneNumber: String, verifyCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = loginRepository.phoneLogin(phoneNumber, verifyCode)) {
                is NetworkResult.Success -> {
                    // Saves the number the login was made with, captured when the button was tapped.
                    runBlocking {
                        get<UserDataStore>().updateMobile(phoneNumber)
                    }
                    // The login is saved, the toast shown and the screen finished on the main
                    // thread, after the mobile is saved.
                    withContext(Dispatchers.Main) {
                        get<UserDataStore>().saveLoginResponse(result.data, guestLogin = false)
                        showToast("登录成功")
                        finish()
                    }
                }
                is NetworkResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // Shows the server's message when the exception has one, otherwise a fixed
                        // fallback toast.
                        result.exception.errorMessage?.let {
                            showToast(it)
                        } ?: run {
                            showToast("登录失败，稍后重试！")
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the repository to send a code, then reports the result on the main thread.
     */
    private fun requestVerifyCode(phoneNumber: String) {
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = loginRepository.sendVerifyCode(phoneNumber)) {
                is NetworkResult.Success<*> -> {
                    withContext(Dispatchers.Main) {
                        showToast("验证码短信已发送！")
                        // Started on the main thread, because CountDownTimer posts its ticks
                        // through a Handler on the thread that creates it, so the view updates in
                        // the callback run on Main.
                        startCountdown(60) {
                            // For example, the first tick shows "59秒后获取" in grey and blocks
                            // further taps until onFinish.
                            binding.registerButton.text = "$it" + "秒后获取"
                            binding.registerButton.setTextColor(Color.GRAY)
                            binding.registerButton.isClickable = false
                        }
                    }
                }
                is NetworkResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        result.exception.errorMessage?.let {
                            showToast(it)
                        } ?: run {
                            showToast("获取短信失败，稍后重试！")
                        }

                    }
                }
            }
        }
    }

    /**
     * The agreement checkbox is drawn through logoImage, switching between the checked and
     * unchecked images.
     */
    private fun updateAgreeIcon() {
        if (agreed) {
            binding.logoImage.setImageResource(R.mipmap.ic_agree_checked)
        } else {
            binding.logoImage.setImageResource(R.mipmap.ic_agree_unchecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate, and the status bar is then styled
        // before the layout is inflated.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        app = application as App
        StatusBarHelper.translucent(this@UserLoginActivity)
        StatusBarHelper.setStatusBarLightMode(this@UserLoginActivity)
        binding = ActivityUserLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge, content runs under the navigation bar, so the agreement row's bottom
        // margin is set to the bar's height each time insets are applied.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            )
            binding.agreementLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBarInsets.bottom
            }
            // Passes the insets on to the default handling so other views still receive them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }

        binding.header.title.text = "登录"
        // The header's navigation control just closes the screen.
        binding.header.nav.setOnClickListener {
            finish()
        }

        // Called last so binding and the header are already set up.
        initViews()
    }

    override fun onDestroy() {
        // Stops a running timer so its callbacks don't update the button after the activity is
        // destroyed.
        countdown?.cancel()
        super.onDestroy()
    }
}
