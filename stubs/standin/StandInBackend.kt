// Stand-in for the app's backend server, which can't be had: a small working server on 127.0.0.1
// for the endpoints LoginService names, holding users, verify codes and orders in memory and
// serving the goods from stubs/standin/goods.json. Whether money moved is the billing stand-in's
// answer, so no order is ever marked paid here. It also stands in for the ad server (AdService):
// the ad switch and one house ad of each kind from stubs/standin/ads.json, with their images. It
// serves the pages the app links to from stubs/standin/pages (agreements, information lists, the
// app's filing) and the extra information lines of its "about us" screen.
package standin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

class StandInBackend(private val dataDir: File = File("stubs/standin")) {

    private class User(val id: Int, var token: String, var mobile: String? = null, var nickname: String,
                       var avatar: String = "", var birth: String = "", var gender: Int = 0, var isGuest: Boolean = true)

    private class HttpError(val status: Int, val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val users = mutableMapOf<String, User>()
    private val codes = mutableMapOf<String, String>()
    private val orders = mutableListOf<MutableMap<String, Any?>>()
    private val ids = AtomicInteger(1000)
    private lateinit var server: HttpServer

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Starts on the given loopback port; 0 takes a free one. */
    fun start(port: Int = 0): StandInBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** The ad switch every device gets, from ads.json: isBlack gives house ads, isVip none. */
    @Suppress("UNCHECKED_CAST")
    val adSwitch: MutableMap<String, Any?> by lazy { ads()["switch"] as MutableMap<String, Any?> }

    /** The code sendVerifyCode issued to this mobile and still keeps. */
    fun verifyCode(mobile: String): String? = synchronized(this) { codes[mobile] }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, body) = try {
            if (path.startsWith("/images/") || path.startsWith("/pages/")) {
                return sendFile(exchange, File(dataDir, path.removePrefix("/")))
            }
            val params = readParams(exchange)
            200 to mapOf("code" to 200, "msg" to "success", "data" to route(path, params, exchange))
        } catch (e: HttpError) {
            e.status to mapOf("code" to e.code, "msg" to e.message, "data" to null)
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, params: Map<String, String>, exchange: HttpExchange): Any? {
        val token = params["token"] ?: exchange.requestHeaders.getFirst("token")
        return when (path) {
            "/login/doRegisterTourist" -> newUser().let { login(it) }
            "/login/sendVerifyCode" -> {
                val mobile = mobileOf(params)
                val code = "%06d".format(Random.nextInt(1_000_000))
                codes[mobile] = code
                println("StandInBackend: verify code for $mobile is $code")
                null
            }
            "/login/doRegisterByMobile" -> {
                val mobile = mobileOf(params)
                if (codes[mobile] == null || codes[mobile] != params["verifyCode"]) throw HttpError(400, 1001, "验证码错误")
                codes.remove(mobile)
                val user = users.values.firstOrNull { it.mobile == mobile } ?: users[token] ?: newUser()
                user.mobile = mobile
                user.isGuest = false
                login(user)
            }
            "/order/vipList" -> goods()
            "/app/extraInfo" -> listOf(mapOf("title" to "APP备案号：替身备案号", "link" to url + "pages/filing.html"))
            "/ad/switchV4", "/ad/switchV5" -> adSwitch
            "/ad/loopConfig" -> ads()["loop"]
            "/ad/randomSplash" -> ads()["splash"]
            "/ad/randomInsert" -> ads()["insert"]
            "/ad/randomFeed" -> ads()["feed"]
            "/ad/updateBlackId", "/ad/reportSysInfo", "/ad/launchApp", "/ad/reportCpm", "/ad/reportAdEvent",
            "/ad/reportUserAction" -> null
            else -> userRoute(path, params, users[token] ?: throw HttpError(403, 403, "请先登录"))
        }
    }

    private fun userRoute(path: String, params: Map<String, String>, user: User): Any? = when (path) {
        "/order/create" -> {
            val goods = findGoods(params["productId"]) ?: throw HttpError(400, 2001, "商品不存在")
            val mobile = mobileOf(params)
            val payType = params["payType"]?.takeIf { it == "1" || it == "2" } ?: throw HttpError(400, 2002, "支付方式不正确")
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
            val order = mutableMapOf<String, Any?>(
                "id" to ids.incrementAndGet(), "order_no" to "NO" + System.currentTimeMillis() + ids.get(),
                "app_client" to params["appClient"], "channel" to params["channel"], "customer_id" to user.id,
                "product_id" to goods["id"], "product_title" to goods["title"], "pay_type" to payType.toInt(),
                "amount" to goods["amount"], "pay_amount" to goods["amount"], "pay_status" to 0,
                "mobile" to mobile, "create_time" to now, "update_time" to now,
            )
            orders.add(order)
            mapOf("app_client" to order["app_client"], "channel" to order["channel"], "product_id" to params["productId"],
                "pay_type" to payType, "order_no" to order["order_no"], "mobile" to mobile,
                "pay_amount" to order["pay_amount"], "amount" to order["amount"])
        }
        "/order/orderList" -> orders.filter { it["customer_id"] == user.id }.let { mapOf("list" to it, "count" to it.size) }
        "/order/payment" -> {
            val order = orders.firstOrNull { it["order_no"] == params["orderNo"] && it["customer_id"] == user.id }
                ?: throw HttpError(400, 2003, "订单不存在")
            val payType = params["payType"] ?: order["pay_type"].toString()
            val nonce = UUID.randomUUID().toString().replace("-", "")
            mapOf("appid" to "standin", "noncestr" to nonce, "package" to "Sign=WXPay", "partnerid" to "standin",
                "prepayid" to "prepay_${order["order_no"]}", "sign" to nonce.take(16), "timestamp" to System.currentTimeMillis() / 1000,
                "payData" to mapOf("applyPayStr" to "out_trade_no=${order["order_no"]}&total_amount=${order["pay_amount"]}&pay_type=$payType"),
                "payId" to order["id"])
        }
        "/center/mineInfo" -> mapOf("userInfo" to mapOf("id" to user.id, "nickname" to user.nickname, "head_img_url" to user.avatar,
            "birth" to user.birth, "gender" to user.gender, "mobile" to user.mobile))
        "/center/editMineInfo" -> {
            params["nickname"]?.let { user.nickname = it }
            params["head_img_url"]?.let { user.avatar = it }
            params["birth"]?.let { user.birth = it }
            params["gender"]?.toIntOrNull()?.let { user.gender = it }
            null
        }
        "/center/unregister" -> login(users.remove(user.token)!!)
        else -> throw HttpError(404, 404, "no such endpoint: $path")
    }

    private fun newUser(): User {
        val id = ids.incrementAndGet()
        return User(id, UUID.randomUUID().toString(), nickname = "用户$id").also { users[it.token] = it }
    }

    private fun login(user: User) = mapOf("id" to user.id, "headImgUrl" to user.avatar, "nickname" to user.nickname,
        "mobile" to user.mobile, "isVip" to "0", "isForeverVip" to "0", "token" to user.token)

    private fun mobileOf(params: Map<String, String>): String =
        params["mobile"]?.takeIf { it.matches(Regex("1\\d{10}")) } ?: throw HttpError(400, 1000, "手机号格式不正确")

    private fun goods(): Map<*, *> = readData("goods.json")

    private fun ads(): Map<*, *> = readData("ads.json")

    private fun readData(name: String): Map<*, *> =
        gson.fromJson(File(dataDir, name).readText().replace("{host}", url), Map::class.java)

    private fun findGoods(id: String?): Map<*, *>? = goods().values.filterIsInstance<List<*>>().flatten()
        .filterIsInstance<Map<*, *>>().firstOrNull { (it["id"] as? Number)?.toInt()?.toString() == id }

    /** The app's interceptor sends a JSON object whatever its Content-Type says; a form body is read too. */
    private fun readParams(exchange: HttpExchange): Map<String, String> {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).asJsonObject.entrySet()
                .associate { (k, v) -> k to (if (v.isJsonNull) "" else v.asString) }
        }
        return text.split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    private fun sendFile(exchange: HttpExchange, file: File) {
        if (!file.isFile) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        val type = mapOf("gif" to "image/gif", "html" to "text/html;charset=utf-8")[file.extension] ?: "image/png"
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, file.length())
        exchange.responseBody.use { it.write(file.readBytes()) }
    }
}
