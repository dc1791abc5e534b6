/*
 * Calls LoginRepository, resolved from Koin, against testBackend and checks both the NetworkResult
 * each call returns and what it leaves in UserDataStore: the token, the guest flag and the user
 * info. Each result is read by casting it to NetworkResult.Success or Failure, so an unexpected
 * variant fails the test with a ClassCastException. The store is written after a call returns, so
 * checks on the stored token go through eventually. Every test first waits out the start-up guest
 * login, whose save could otherwise overwrite the test's own.
 */
package com.ralterix.android.repository

import com.ralterix.android.AppTest
import com.ralterix.android.eventually
import com.ralterix.android.testBackend
import com.ralterix.android.waitForTheGuestLogin
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest : AppTest() {

    private val backend = testBackend
    private val repository: LoginRepository = getKoin().get()
    private val store: UserDataStore = getKoin().get()

    @Before
    fun waitForTheStartUpLogin() {
        // The app signs in as a guest when it starts without a stored token, and saves that login
        // again once the request is back: the test's own logins come after it.
        waitForTheGuestLogin()
    }


    /**
     * Blocks on the first value tokenFlow emits: the token stored at this moment, or null when
     * there is none.
     */
    private fun token() = runBlocking { store.tokenFlow.first() }

    private fun guestLogin(): LoginResponse {
        val result = runBlocking { repository.guestLogin() } as NetworkResult.Success
        // The repository's result arrives before its save lands, so this waits for the stored
        // token to match; later assertions would otherwise race the save.
        eventually { token() == result.data.token }
        return result.data
    }

    @Test
    fun guestLoginStoresAGuestToken() {
        guestLogin()
        assertEquals(true, store.isGuest())
    }

    @Test
    fun phoneLoginChecksTheSentCode() {
        val mobile = "13800000001"
        assertTrue(runBlocking { repository.sendVerifyCode(mobile) } is NetworkResult.Success)
        // Any code other than the one the backend issued gives a Failure that carries the
        // backend's error message.
        val wrong = runBlocking { repository.phoneLogin(mobile, "x") } as NetworkResult.Failure
        assertEquals("验证码错误", wrong.exception.errorMessage)

        // Reads the code the backend issued for this number; null would mean none was sent.
        val code = backend.verifyCode(mobile)!!
        val result = runBlocking { repository.phoneLogin(mobile, code) } as NetworkResult.Success
        // Waits for the guest flag to clear before comparing the stored token and user info with
        // the reply.
        eventually { store.isGuest() == false }
        assertEquals(result.data.token, token())
        assertEquals(mobile, runBlocking { store.userInfoFlow.first() }?.mobile)
    }

    @Test
    fun goodsComeWithTheirLists() {
        val goods = (runBlocking { repository.getGoods() } as NetworkResult.Success).data
        // The !! makes a missing list fail as well as an empty one.
        for (list in listOf(goods.list, goods.dc_list, goods.yy_list, goods.sp_list, goods.tj_list)) {
            assertTrue(list!!.isNotEmpty())
        }
        // other_config must point at the test backend's base URL.
        assertTrue(goods.list!!.first().other_config!!.startsWith(backend.url))
    }

    @Test
    fun createdOrderIsListedAndPaymentHandsBackPayParameters() {
        guestLogin()
        val order = (runBlocking { repository.getCreateOrder("101", "13800000002", 2) } as NetworkResult.Success).data
        val orders = (runBlocking { repository.getOrder() } as NetworkResult.Success).data
        // Comparing with a one-element list requires the new order to be the only one listed for
        // this guest.
        assertEquals(listOf(order.order_no), orders.list!!.map { it.order_no })
        assertEquals("6.9", orders.list!!.first().pay_amount)

        val pay = (runBlocking { repository.payment(order.order_no!!, "2") } as NetworkResult.Success).data
        // The pay string must carry the order number, which ties the payment parameters to this
        // order.
        assertTrue(pay.payData!!.applyPayStr!!.contains(order.order_no!!))
    }

    @Test
    fun unregisterClearsTheStoredLogin() {
        guestLogin()
        assertTrue(runBlocking { repository.unregister() } is NetworkResult.Success)
        eventually { token() == null }
    }

    @Test
    fun forbiddenReplyClearsTheStoredUser() {
        // The backend refuses a token it does not know; the repository turns that reply into
        // errorCode -100 and clears the stored token.
        runBlocking { store.saveLoginResponse(LoginResponse(id = 1, token = "unknown"), guestLogin = true) }
        val result = runBlocking { repository.getOrder() } as NetworkResult.Failure
        assertEquals(-100, result.exception.errorCode)
        assertEquals(null, token())
    }

    @Test
    fun errorPageThatIsNoJsonComesBackAsAFailure() {
        val transformer: ResultFlowTransformer = getKoin().get()
        val page = "<html>502 Bad Gateway</html>".toResponseBody("text/html".toMediaType())
        val result = runBlocking {
            // A 502 whose body is HTML rather than JSON must still come back as a Failure with
            // errorCode -100 instead of throwing out of the transformer.
            transformer.asResult<Any?, Any?>(networkCall = { throw HttpException(Response.error<Any>(502, page)) }, mapper = { it })
        } as NetworkResult.Failure
        assertEquals(-100, result.exception.errorCode)
    }
}
