/*
 * Data for one local account record: amount, remark, creation and record times, plus the itemType
 * that ItemTypeProvider requires.
 */
package com.ralterix.android.wmoney.entity

import adapter.ItemTypeProvider
import androidx.annotation.Keep

@Keep
data class LocalAccountEntity(
    override val itemType: Int = 0,
    val createTime: Long = 0L,
    val amount: Double = 0.0,
    val recordTime: Long = 0L,
    val remark: String = "",
) : ItemTypeProvider
