/*
 * Pairs a pay_remain count with its unit string; OrderListBean nests it as product_info.
 */
package com.ralterix.android.repository.network.api.model

data class productInfoBean(
    val pay_remain: Int? = null,
    val pay_remain_unit: String? = null
)
