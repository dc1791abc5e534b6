/*
 * Describes a user; isGuest defaults to true, so a user counts as a guest unless told otherwise.
 */
package com.ralterix.android.repository.network.api.model

data class UserInfo(
    val id: Int,
    val avatar: String? = null,
    val nickname: String? = null,
    val birth: String? = null,
    val mobile: String? = null,
    val isGuest: Boolean = true
)
