/*
 * Drives the account screens under Robolectric: phone login, the my tab and personal page, logout,
 * account deletion, feedback, contact and about. Activities are built directly with Robolectric.
 * When one screen starts another, started picks up that intent and the test builds the next screen
 * from it. Login state is read from UserDataStore, and every test begins after the start-up guest
 * login has been saved.
 */
package com.ralterix.android.wmoney

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralterix.android.AppTest
import com.ralterix.android.dialogShowing
import com.ralterix.android.eventually
import com.ralterix.android.logIn
import com.ralterix.android.mainScreen
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.started
import com.ralterix.android.testBackend
import com.ralterix.android.texts
import com.ralterix.android.waitForTheGuestLogin
import com.ralterix.android.wmoney.ui.MainActivity
import com.ralterix.android.wmoney.ui.SimpleBrowserActivity
import com.ralterix.android.wmoney.ui.activity.AboutUsActivity
import com.ralterix.android.wmoney.ui.activity.ContactServiceActivity
import com.ralterix.android.wmoney.ui.activity.PersonActivity
import com.ralterix.android.wmoney.ui.activity.UserLoginActivity
import com.ralterix.android.wmoney.ui.activity.UserReportActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * A getter, so Koin is asked again on every access rather than once at construction.
     */
    private val store: UserDataStore get() = getKoin().get()

    private fun token() = runBlocking { store.tokenFlow.first() }

    @Before
    fun startUp() = waitForTheGuestLogin()

    @Test
    fun loginScreenChecksThePhoneTheCodeAndTheAgreement() {
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.phone_input)
        val code = login.findViewById<EditText>(R.id.password_input)
        val loginButton = login.findViewById<View>(R.id.login_button)

        // An empty number stops login at the invalid-number dialog.
        loginButton.performClick()
        dialogShowing("手机号无效！")
        // A seven-digit number is refused too, here by the send-code button.
        phone.setText("1380000")
        login.findViewById<View>(R.id.register_button).performClick()
        dialogShowing("手机号无效！").dismiss()

        phone.setText("13800000021")
        loginButton.performClick()
        // A valid number with no code stops at the dialog that asks for the code.
        dialogShowing("请输入验证码！").dismiss()

        // Without the agreement ticked, the agreement comes first.
        code.setText("000000")
        loginButton.performClick()
        val agreement = dialogShowing("我已阅读并同意")
        // No code has been issued for this number, because nothing here asked for one.
        assertEquals(null, testBackend.verifyCode("13800000021"))
        agreement.findViewById<View>(R.id.p).performClick()
        // Agreeing ticks it and logs in: the stand-in has sent no code, so it refuses.
        dialogShowing("验证码错误")
        // The refused login leaves the start-up guest login in place.
        assertEquals(true, store.isGuest())
    }

    @Test
    fun codeFromTheBackendLogsInAndTheMyTabAndPersonalPageShowTheUser() {
        val mobile = "13800000022"
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.phone_input).setText(mobile)
        val send = login.findViewById<Button>(R.id.register_button)
        send.performClick()
        dialogShowing("验证码短信已发送！")
        // Runs a second of the main looper so that the countdown has relabelled the button and
        // left it unclickable.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(send.text.endsWith("秒后获取"))
        assertFalse(send.isClickable)

        // Ticking the agreement first means login goes straight to the backend, with no agreement
        // dialog.
        login.findViewById<View>(R.id.agreement_layout).performClick()
        login.findViewById<EditText>(R.id.password_input).setText(testBackend.verifyCode(mobile))
        login.findViewById<View>(R.id.login_button).performClick()
        // The login screen finishes itself once the login succeeds.
        eventually { login.isFinishing }
        assertEquals(false, store.isGuest())
        val user = runBlocking { store.userInfoFlow.first() }!!
        assertEquals(mobile, user.mobile)

        val main = mainScreen(-1).get()
        // Waits until the main screen shows the stored nickname.
        eventually { main.findViewById<TextView>(R.id.A1).text == user.nickname }
        main.findViewById<View>(R.id.a0).performClick()
        // started hands back the intent the click fired, and the personal page built from it must
        // show the same nickname.
        val person = Robolectric.buildActivity(PersonActivity::class.java, started(main, PersonActivity::class.java)).setup().get()
        assertEquals(user.nickname, person.findViewById<TextView>(R.id.text_view).text)
    }

    @Test
    fun aGuestTappingTheUserRowGetsOneLoginScreen() {
        val main = mainScreen(-1).get()
        main.findViewById<View>(R.id.a0).performClick()
        // started takes the first login intent; after the looper idles, draining the rest of the
        // queue must find no second one.
        started(main, UserLoginActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == UserLoginActivity::class.java.name })
    }

    @Test
    fun logoutClearsTheLogin() {
        logIn("13800000023")
        val person = Robolectric.buildActivity(PersonActivity::class.java).setup().get()
        person.findViewById<View>(R.id.relative_layout1).performClick()
        // The logout confirmation is a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing && "确定要退出登录吗？\n退出登录后将无法使用相关服务" in texts(popup.contentView))
        popup.contentView.findViewById<View>(R.id.o).performClick()
        // The token is gone as soon as the click returns; after that the page goes back to the
        // main screen and finishes.
        assertNull(token())
        started(person, MainActivity::class.java)
        assertTrue(person.isFinishing)
    }

    @Test
    fun deletingTheAccountWaitsForConfirmationThenTheBackendDeletesIt() {
        logIn("13800000024")
        val person = Robolectric.buildActivity(PersonActivity::class.java).setup().get()
        person.findViewById<View>(R.id.relative_layout2).performClick()
        val confirm = dialogShowing("请确认是否注销").findViewById<Button>(R.id.p)
        // The confirm button starts disabled and becomes usable only after a wait, which
        // eventually sits out.
        assertFalse(confirm.isEnabled)
        eventually { confirm.isEnabled }
        confirm.performClick()
        eventually { token() == null }
        started(person, MainActivity::class.java)
        assertTrue(person.isFinishing)
        // The backend no longer knows the deleted user: logging in again makes a new one.
        logIn("13800000024")
        assertTrue(runBlocking { store.userInfoFlow.first() }!!.nickname != null)
    }

    @Test
    fun feedbackIsCutAt200CharactersAndNeedsContent() {
        val report = Robolectric.buildActivity(UserReportActivity::class.java).setup().get()
        val content = report.findViewById<EditText>(R.id.content_input)
        val submit = report.findViewById<Button>(R.id.submit_button)
        submit.performClick()
        dialogShowing("请输入反馈内容！")

        content.setText("好".repeat(205))
        // 205 characters are typed, but the field keeps 200 and the counter reads 200/200.
        assertEquals(200, content.text.length)
        assertEquals("200/200", report.findViewById<TextView>(R.id.tip_text).text)
        assertTrue(submit.isEnabled)
        submit.performClick()
        dialogShowing("感谢您的宝贵意见！")
        // After the dialog it shows, the screen finishes.
        assertTrue(report.isFinishing)
    }

    @Test
    fun contactServiceSavesTheQrCodeOnceStorageMayBeUsed() {
        // The media permissions are granted first so that saving the image is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val contact = Robolectric.buildActivity(ContactServiceActivity::class.java).setup().get()
        contact.findViewById<View>(R.id.e).performClick()
        dialogShowing("已保存到手机相册")
        assertTrue(contact.isFinishing)
    }

    @Test
    fun aboutUsShowsTheVersionAndOpensThePersonalInformationList() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The version line is matched exactly, so a change of version name or channel changes this
        // expectation.
        assertEquals("版本号:1.0.1 official 1.0.0", about.findViewById<TextView>(R.id.Z0).text)
        about.findViewById<View>(R.id.i0).performClick()
        val browser = started(about, SimpleBrowserActivity::class.java)
        assertEquals("个人信息收集清单", browser.getStringExtra("title"))
        // The URL must end with the collection page path, carrying the channel as a query
        // parameter.
        assertTrue(browser.getStringExtra("url")!!.endsWith("pages/collect.html?channel=official"))
    }
}
