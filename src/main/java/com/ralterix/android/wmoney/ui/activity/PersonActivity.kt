/*
 * Shows the personal-center screen. On creation it inflates the layout, reads the stored user
 * once, and fills in the name and avatar, falling back to a placeholder name and a default image
 * when no user is stored. Two row handlers route through LoginRepository: logout waits for a
 * confirm popup, and account deletion waits for a dialog callback. Both then start MainActivity
 * and finish this screen. Each handler receives the activity as a parameter and reaches the
 * repository through it.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import coil.load
import com.ralterix.android.ad.utils.StatusBarHelper
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.App
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityPersonBinding
import com.ralterix.android.wmoney.dialog.AccountCancelDialog
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.ui.MainActivity
import com.ralterix.android.wmoney.views.ConfirmPopupWindow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.get

class PersonActivity : BaseActivity() {
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs, and shared
     * by the logout and delete handlers.
     */
    private val loginRepository: LoginRepository = get()

    private lateinit var app: App
    private lateinit var binding: ActivityPersonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)

        binding = ActivityPersonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        app = application as App

        initViewComponent()
    }

    /**
     * Wired to the header's nav view; the view argument is not used.
     */
    private fun onBackClick(activity: PersonActivity, view: View) = activity.finish()

    private fun onLogoutClick(activity: PersonActivity, view: View) {
        // A new popup is built on every click
        val confirmPopupWindow by lazy {
            ConfirmPopupWindow.ConfirmPopupWindowBuilder.create(activity)
                .setMessage("确定要退出登录吗？\n退出登录后将无法使用相关服务")
                .setTitleGravity(Gravity.CENTER)
                .setTitle("温馨提示")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setOnConfirmListener { // 退出登录
                    // Blocks the main thread until logout finishes, so the stored session is
                    // cleared before MainActivity starts and reads it; this screen then closes.
                    runBlocking { activity.loginRepository.logout() }
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
                .build()
        }
        // This first access runs the lazy builder, so building and showing happen together in this
        // call.
        confirmPopupWindow.showCentered()
    }

    private fun onDeleteAccountClick(activity: PersonActivity, view: View) {
        AccountCancelDialog.createCancelDialog(activity) { // 注销账户
            // MainActivity starts only once the backend has answered; this screen, with the
            // deleted account it shows, closes.
            activity.lifecycleScope.launch {
                // Unlike logout, this call suspends inside lifecycleScope instead of blocking the
                // main thread. If it throws, the navigation, toast and finish below are skipped.
                activity.loginRepository.unregister()
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.showToast("您的帐户已注销！")
                activity.finish()
            }
        }
    }

    private fun initViewComponent() {
        // Reads the stored user synchronously
        val userInfo = runBlocking { get<UserDataStore>().userInfoFlow.first() }
        // A null first emission from the store means no user is saved, so the else branch shows a
        // placeholder name and the default avatar.
        if (userInfo != null){
            binding.textView.text = userInfo.nickname
            binding.imgUser.load(userInfo.avatar)
        } else {
            binding.textView.text = "用户名"
            binding.imgUser.setImageResource(R.mipmap.ic_default_avatar)
        }

        binding.header.title.text = "个人中心"
        binding.header.nav.setOnClickListener { onBackClick(this, it) }

        // The first row handles logout and the second handles account deletion. Passing this lets
        // each handler act on this activity.
        binding.relativeLayout1.setOnClickListener { onLogoutClick(this, it) }
        binding.relativeLayout2.setOnClickListener { onDeleteAccountClick(this, it) }
    }
}
