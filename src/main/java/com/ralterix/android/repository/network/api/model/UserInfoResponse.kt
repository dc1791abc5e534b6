/*
 * Maps a user profile payload; avatar is read from the head_img_url key, and gender is an Int
 * code.
 */
package com.ralterix.android.repository.network.api.model

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    val id: Int = 0,
    val nickname: String? = null,
    @SerializedName("head_img_url")
    val avatar: String? = null,
    val birth: String? = null,
    val gender: Int = UNKNOWN,
    val mobile: String? = null
) {

    /**
     * Gender codes; a payload without gender falls back to UNKNOWN (0).
     */
    companion object {

        const val UNKNOWN = 0
        const val MALE = 1
        const val FEMALE = 2
    }
}
