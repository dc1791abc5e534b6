/*
 * Wraps a list of OrderListBean records with a count; either may be null.
 */
package com.ralterix.android.repository.network.api.model

class OrderResponse(
    val list: List<OrderListBean>? = null,
    val count: Int? = null,
)
