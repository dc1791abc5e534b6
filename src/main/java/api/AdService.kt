package api

import com.ralterix.android.ad.core.R
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The ad server's endpoints. Every request is a form of string values.
 */
interface AdService {
    @FormUrlEncoded
    @POST("/ad/switchV4")
    suspend fun loadAdSwitchV4(@FieldMap params: Map<String, String>): AdResponse<AdSwitchBean>

    @FormUrlEncoded
    @POST("/ad/switchV5")
    suspend fun loadAdSwitchV5(@FieldMap params: Map<String, String>): AdResponse<AdSwitchBean>

    @FormUrlEncoded
    @POST("/ad/updateBlackId")
    suspend fun updateBlackId(@FieldMap params: HashMap<String, String>): AdResponse<Any?>

    @FormUrlEncoded
    @POST("/ad/randomSplash")
    suspend fun loadRandomSplash(@FieldMap params: HashMap<String, String>): AdResponse<LocalSplashBean>

    @FormUrlEncoded
    @POST("/ad/randomInsert")
    suspend fun loadRandomInsert(@FieldMap params: HashMap<String, String>): AdResponse<LocalInsertBean>

    @FormUrlEncoded
    @POST("/ad/randomFeed")
    suspend fun loadRandomFeed(@FieldMap params: HashMap<String, String>): AdResponse<LocalFeedBean>

    @FormUrlEncoded
    @POST("/ad/loopConfig")
    suspend fun loadAdLoopConfig(@FieldMap params: HashMap<String, String>): AdResponse<AdLoopConfigBean>

    /**
     * AdSdk.init stores the reported flag on the device only after a success reply.
     */
    @FormUrlEncoded
    @POST("/ad/reportSysInfo")
    suspend fun reportSysInfo(@FieldMap params: Map<String, String>): AdResponse<Any?>

    /**
     * AdSdk.init calls this on every start with the stored device id.
     */
    @FormUrlEncoded
    @POST("/ad/launchApp")
    suspend fun launchApp(@FieldMap params: HashMap<String, String>): AdResponse<Any?>

    @FormUrlEncoded
    @POST("/ad/reportCpm")
    suspend fun reportCpm(@FieldMap params: HashMap<String, String>): AdResponse<Any?>

    @FormUrlEncoded
    @POST("/ad/reportAdEvent")
    suspend fun reportAdEvent(@FieldMap params: HashMap<String, String>): AdResponse<Any?>

    @FormUrlEncoded
    @POST("/ad/reportUserAction")
    suspend fun reportUserAction(@FieldMap params: HashMap<String, String>): AdResponse<Any?>
}

/**
 * ResultTransformer reads data only when code is 200. Gson can leave data null even where T is
 * non-null, when the reply lacks it.
 */
data class AdResponse<out T>(val code: Int, val msg: String?, val data: T)

/** The ad switch: the business id shown with ads, and whether this device gets house ads (black) or none (VIP). */
data class AdSwitchBean(val businessId: String?, val blackType: String?, val isBlack: Boolean, val isVip: Boolean)

/** The hours of the day, from startHour up to endHour, in which the house splash may show. */
data class AdLoopConfigBean(val startHour: Int, val endHour: Int)

/**
 * Field names are the reply's JSON keys as Gson maps them, so renaming one breaks parsing.
 */
data class LocalSplashBean(
    val img1_url: String?, val img2_url: String?, val img3_url: String?,
    val jump_type: String?, val jump_url: String?,
    val isShakeEnabled: Boolean, val trigger: Int, val angle: Int,
)

/**
 * Serializable so LocalInsertAdActivity can take it as an Intent extra.
 */
data class LocalInsertBean(val img_url: String?, val jump_type: String?, val jump_url: String?) : java.io.Serializable

/**
 * Any of these fields may be null; AdSdk.loadImage returns null for a missing URL.
 */
data class LocalFeedBean(val topUrl: String?, val url: String?, val title: String?, val desc: String?) {
    /** The bottom template the feed ad is drawn with. */
    val layoutRes: Int get() = R.layout.ad_local_feed_template
}
