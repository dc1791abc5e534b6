/*
 * Order details returned on creation; every field, amounts included, is a nullable String that
 * defaults to null.
 */
package com.ralterix.android.repository.network.api.model

data class CreateOrderResponse(
    val app_client: String? = null,
    val channel: String? = null,
    val product_id: String? = null, // 产品ID
    val pay_type: String? = null,
    val order_no: String? = null,
    val mobile: String? = null,
    val pay_amount: String? = null,
    val amount: String? = null
)
