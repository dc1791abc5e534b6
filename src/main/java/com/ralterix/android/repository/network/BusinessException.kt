package com.ralterix.android.repository.network

/**
 * A failed call: the server's code and message, or -100 and the cause's message.
 */
class BusinessException(val errorCode: Int, val errorMessage: String?) : Exception(errorMessage)
