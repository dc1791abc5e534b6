package entity

import androidx.annotation.DrawableRes

/**
 * A bookkeeping category: its icon, its name, and whether it is spending (classifyType 1) or
 * income (0).
 */
class BookkeepingClassifyBean(@DrawableRes val icon: Int, val classifyName: String, val classifyType: Int)

/**
 * A record as it is saved: who, which category, the day (time as yyyy-MM-dd, timestamp in
 * milliseconds), the amount and a note. createdAt tells records apart.
 */
data class BookkeepingRecord(
    val userId: String,
    val classifyType: Int,
    val icon: Int,
    val classifyName: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val time: String,
    val timestamp: Long,
    val amount: Double,
    val remarks: String,
    val createdAt: Long,
)

/**
 * A record as the ledger lists it: direction and type are its category's classifyType (0 income,
 * 1 spending), date its day as yyyy-MM-dd, time its timestamp and id its createdAt.
 */
class BillEntity(
    val userId: String,
    val iconRes: Int,
    val name: String,
    val direction: Int,
    val categoryId: Int,
    val accountId: Int,
    val memberId: Int,
    val date: String,
    val time: Long,
    val amount: Double,
    val notes: String,
    val id: Long,
    val type: Int = direction,
)
