/*
 * Holds one order record as received from the network layer, with product, payment, refund and
 * renewal-agreement details. Every property except id is nullable with a null default, so a record
 * missing any field still constructs, and id falls back to 0.
 */
package com.ralterix.android.repository.network.api.model

import java.io.Serializable

/**
 * Amounts and times are kept as strings and status flags as Int codes, so nothing here parses or
 * checks them.
 */
class OrderListBean(
    val id: Int = 0,
    val app_client: String? = null,
    val channel: String? = null,
    val version: String?= null,
    val order_no: String? = null,
    val oaid: String? = null,
    val customer_id: Int? = null,
    val product_id: Int? = null,
    val product_title: String? = null,
    val product_info: productInfoBean? = null,
    val pay_type: Int? = null,
    val amount: String? = null,
    val pay_amount: String? = null,
    val transaction_no: String? = null,
    val pay_status: Int? = null,
    val is_callback: Int? = null,
    val is_refund: Int? = null,
    val pay_time: String? = null,
    val mobile: String? = null,
    val renew_rules: String? = null,
    val contractNo: String? = null,
    val renew_order_id: Int? = null,
    val next_pay_time: String? = null,
    val agreement_no: String? = null,
    val agreement_time: String? = null,
    val cancel_time: String? = null,
    val create_time: String? = null,
    val update_time: String? = null
): Serializable
