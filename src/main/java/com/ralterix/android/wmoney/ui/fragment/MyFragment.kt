/*
 * Shows a profile page: a header with nickname and avatar, menu rows that open other screens or
 * policy pages, and a feed ad. Behaviour splits on DeviceUtils.isAccountChannel(). Outside that
 * channel, the header follows userDataStore.userInfoFlow while the view is resumed. In the account
 * channel, onResume reads the stored login response and shows or hides the logout and unregister
 * buttons. After either action, touristLogin runs and, on success, calls onResume again to redraw.
 * The binding is created in onCreateView and must exist before onActivityCreated wires the
 * listeners.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.App
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentMyBinding
import com.ralterix.android.wmoney.extensions.gone
import com.ralterix.android.wmoney.extensions.invisible
import com.ralterix.android.wmoney.extensions.requestStoragePermission
import com.ralterix.android.wmoney.extensions.setThrottleClick
import com.ralterix.android.wmoney.extensions.visible
import com.ralterix.android.wmoney.extensions.showShortToast
import com.ralterix.android.wmoney.ui.SimpleBrowserActivity
import com.ralterix.android.wmoney.ui.activity.AboutUsActivity
import com.ralterix.android.wmoney.ui.activity.ContactServiceActivity
import com.ralterix.android.wmoney.ui.activity.MyOrderActivity
import com.ralterix.android.wmoney.ui.activity.PersonActivity
import com.ralterix.android.wmoney.ui.activity.UserLoginActivity
import com.ralterix.android.wmoney.ui.activity.UserReportActivity
import com.ralterix.android.wmoney.utils.DeviceUtils
import com.ralterix.android.wmoney.utils.DialogUtils
import com.ralterix.android.wmoney.utils.ImageSaver
import com.ralterix.android.wmoney.utils.UrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MyFragment : Fragment() {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMyBinding

    /**
     * Resolved from Koin as soon as the fragment is constructed, while userDataStore below is
     * resolved lazily on first use.
     */
    private val loginRepository: LoginRepository = get()
    private val userDataStore: UserDataStore by inject()

    lateinit var app: App
    /**
     * Keeps loadFeedAd to one call per view; onDestroyView clears it so a new view loads its own
     * ad.
     */
    var adLoaded = false

    /**
     * Collection starts each time the view lifecycle reaches RESUMED and is cancelled when it
     * drops below.
     */
    private fun observerData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest drops unfinished handling of an older user value when a newer one
                // arrives.
                userDataStore.userInfoFlow.collectLatest { user ->
                    withContext(Dispatchers.Main) {
                        // In the account channel the login section is drawn by onResume from
                        // the stored login response, so these updates are skipped.
                        if (DeviceUtils.isAccountChannel()) {
                            return@withContext
                        }

                        // A null user means no login, so the placeholder text and the default
                        // avatar are shown.
                        if (user != null) {
                            binding.tvCoupon.text = user.nickname
                            binding.ivAvatar.load(user.avatar)
                        } else {
                            binding.tvCoupon.text = "登录/注册"
                            binding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar)
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs after onCreateView, so binding is already inflated when the listeners are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        app = activity?.application as App
        initViewComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container as parent; the fragment manager attaches the returned
        // root itself.
        binding = FragmentMyBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the next view load its own feed ad on its first visible resume.
        adLoaded = false
    }

    private fun initViewComponent() {

        // The row names do not match their actions; each handler decides what its row opens, e.g.
        // layoutCoupon opens customer service.
        binding.layoutAvatarBg.setOnClickListener { onUserInfoClick(it) }
        binding.layoutOrder.setOnClickListener { onOrdersClick(it) }
        binding.layoutCoupon.setOnClickListener { onServiceClick(it) }
        binding.layoutFavorite.setOnClickListener { onReportClick(it) }
        binding.layoutFollow.setOnClickListener { onPrivacyClick(it) }
        binding.layoutHistory.setOnClickListener { onAgreementClick(it) }
        binding.layoutSetting.setOnClickListener { onAboutUsClick(it) }

        // These buttons are looked up by id; if the layout lacks one, the safe call skips wiring
        // it.
        if (DeviceUtils.isAccountChannel()) {
            binding.root.findViewById<View>(R.id.g0)?.setThrottleClick {
                DialogUtils.showLogoutConfirmDialog(requireContext(), "确定退出当前账号吗？") {
                    // Runs on the view's scope rather than blocking the main thread; the tourist
                    // login starts only after it.
                    viewLifecycleOwner.lifecycleScope.launch {
                        loginRepository.logout()
                        touristLogin()
                        showShortToast("退出成功！")
                    }

                }
            }

            // Same flow as logout, but the account is unregistered before the guest login starts.
            binding.root.findViewById<View>(R.id.i0)?.setThrottleClick {
                DialogUtils.showLogoutDialog(requireContext(), "账号注销后，您的账户信息将被删除，请谨慎操作") {
                    viewLifecycleOwner.lifecycleScope.launch {
                        loginRepository.unregister()
                        touristLogin()
                        showShortToast("注销成功！")
                    }
                }
            }

        }

        // Started last, after every listener is attached.
        observerData()
    }

    override fun onResume() {
        super.onResume()
        // While the fragment is hidden, the ad waits for a later resume in which it is visible.
        if (!adLoaded && !isHidden) {
            loadFeedAd()
            adLoaded = true
        }

        // The rest of this method only applies to the account channel and reads login state from
        // the stored login response.
        if (!DeviceUtils.isAccountChannel()) return

        // Blocks the calling thread until the first stored login response is read; this is a
        // single read, not a subscription.
        val loginData = runBlocking { userDataStore.observeLoginResponse().first() }
        // isGuest() can be null, so only an explicit false counts as a logged-in, non-guest user.
        if (loginData != null && userDataStore.isGuest() == false) {
            // Asterisks become x, e.g. "138****0000" shows as "138xxxx0000"; a null nickname sets
            // the text to null.
            binding.tvCoupon.text = loginData.nickname?.replace("*", "x")
            binding.root.findViewById<TextView>(R.id.z1)
                ?.gone()

            binding.root.findViewById<View>(R.id.g0)
                ?.visible()

            binding.root.findViewById<View>(R.id.i0)
                ?.visible()

        } else {
            // Covers both a guest and no stored login at all.
            binding.tvCoupon.text = "登录/注册"
            binding.root.findViewById<TextView>(R.id.z1)
                ?.text = "点击马上登录"
            binding.root.findViewById<TextView>(R.id.z1)
                ?.visible()

            // invisible rather than gone keeps the buttons' space in the layout.
            binding.root.findViewById<View>(R.id.g0)
                ?.invisible()

            binding.root.findViewById<View>(R.id.i0)
                ?.invisible()

        }


    }

    private fun onUserInfoClick(view: View) {
        // The check above opens UserLoginActivity itself when the user isn't logged in.
        if (!checkLoginOrRedirect()) {
            // In the account channel a logged-in user stays on this screen; elsewhere the person
            // screen opens.
            if (DeviceUtils.isAccountChannel()) return
            startActivity(Intent(activity, PersonActivity::class.java))
        }
    }

    private fun onOrdersClick(view: View) {
        startActivity(Intent(activity, MyOrderActivity::class.java))
    }

    /**
     * Outside the account channel a separate screen opens; inside it, a dialog offers to save the
     * bundled service image to the gallery.
     */
    private fun onServiceClick(view: View) {
        if (!DeviceUtils.isAccountChannel()) {
            startActivity(Intent(activity, ContactServiceActivity::class.java))
        } else {
            DialogUtils.showContactServiceDialog(requireContext()) {
                // Saving runs only after the storage permission request calls back, and a toast
                // reports success or failure.
                requireActivity().requestStoragePermission {
                    val imageSaver = ImageSaver(requireActivity())
                    imageSaver.saveResource(R.mipmap.img_customer_service) { success ->
                        if (success) {
                            showShortToast("已保存到手机相册")
                        } else {
                            showShortToast("图片保存失败")
                        }
                    }
                }
            }
        }
    }

    private fun onReportClick(view: View) {
        startActivity(Intent(activity, UserReportActivity::class.java))
    }

    private fun onPrivacyClick(view: View) {
        // The policy URL depends on the channel, so each channel can show its own page.
        SimpleBrowserActivity.start(
            requireContext(),
            UrlProvider.getPolicyUrlForChannel(),
            "隐私协议"
        )
    }

    private fun onAgreementClick(view: View) {
        SimpleBrowserActivity.start(
            requireContext(),
            UrlProvider.getServiceUrlForChannel(),
            "用户协议"
        )
    }

    private fun onAboutUsClick(view: View) {
        startActivity(Intent(activity, AboutUsActivity::class.java))
    }

    /**
     * 检查登录状态，状态不是 false 时跳转登录页并返回 true
     */
    fun checkLoginOrRedirect(): Boolean {
        // Only a user who is not a guest returns false without navigating; a guest (true) or no
        // login at all (null) opens the login screen and returns true.
        val isGuest = userDataStore.isGuest()
        if (isGuest != null && !isGuest) {
            return false
        }
        startActivity(Intent(activity, UserLoginActivity::class.java))
        return true
    }


    /**
     * The container is made visible only when the loader reports a loaded ad.
     */
    fun loadFeedAd() {
        AdLoaders.startFeedAd(requireActivity(), binding.fragmentContainer, onAdLoaded = {
            binding.fragmentContainer.visibility = View.VISIBLE
        })
    }

    fun touristLogin() {
        // Runs on a scope of its own, so the request is not cancelled when the view or fragment is
        // destroyed; its answer is shown only while the fragment is still added.
        CoroutineScope(Dispatchers.IO).launch {
            // Success and Failure are handled; any other NetworkResult leaves the screen
            // unchanged.
            val loginResult = loginRepository.guestLogin()
            if (loginResult is NetworkResult.Success) {
                withContext(Dispatchers.Main) {
                    // Re-running onResume redraws the header from the new login response; if
                    // adLoaded is already set, no ad is loaded again.
                    if (isAdded) onResume()
                }
            } else if (loginResult is NetworkResult.Failure) {
                withContext(Dispatchers.Main) {
                    // The toast is skipped once the fragment is detached, since there is no
                    // context left to show it.
                    if (isAdded) showShortToast("游客登录Error")
                }
            }
        }
    }
}
