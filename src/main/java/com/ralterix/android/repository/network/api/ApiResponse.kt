package com.ralterix.android.repository.network.api

/**
 * The envelope of every backend reply.
 */
data class ApiResponse<out T>(val code: Int, val msg: String?, val data: T)
