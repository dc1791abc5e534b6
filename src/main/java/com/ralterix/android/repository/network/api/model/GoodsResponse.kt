/*
 * Groups goods entries into several separately named lists, each null when absent, plus an
 * optional appId.
 */
package com.ralterix.android.repository.network.api.model

class GoodsResponse(
    val list: List<GoodsListBean>? = null,
    val dc_list: List<GoodsListBean>? = null,
    val yy_list: List<GoodsListBean>? = null,
    val sp_list: List<GoodsListBean>? = null,
    val tj_list: List<GoodsListBean>? = null,
    val appId: Int? = null
)
