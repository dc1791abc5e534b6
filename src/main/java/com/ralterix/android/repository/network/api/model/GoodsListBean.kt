/*
 * One goods entry with price, intro, payment-term and renewal fields, as listed in GoodsResponse.
 */
package com.ralterix.android.repository.network.api.model

import java.io.Serializable

/**
 * Id defaults to 0 while every other field may be null; Serializable allows Java serialization.
 */
class GoodsListBean(
    val id: Int = 0,
    val title: String? = null,
    val amount: String? = null,
    val cross_amount: String? = null,
    val intro: String? = null,
    val pay_remain: String? = null,
    val pay_remain_unit: String? = null,
    val pay_type: Int? = null,
    val is_recommend: Int? = null,
    val is_renew: Int? = null,
    val renew_rules: String? = null,
    // 其他配置
    val other_config: String? = null
) : Serializable
