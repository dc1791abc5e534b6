/*
 * User profile and session token returned by login; id and token have no defaults, and Gson fills
 * avatar from the headImgUrl key.
 */
package com.ralterix.android.repository.network.api.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val id: Int,
    @SerializedName("headImgUrl")
    val avatar: String? = null,
    val nickname: String? = null,
    val mobile: String? = null,
    var openid: String? = null,
    var isVip: String? = null,
    var isForeverVip: String? = null,
    var vipExpireTime: String? = null, // 为空时没关系
    val token: String
)
