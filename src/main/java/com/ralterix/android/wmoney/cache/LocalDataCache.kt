/*
 * Stores per-user bookkeeping records and one consumption plan list in an MMKV store. Each list is
 * kept as a single JSON array string under its own key. A read parses through a typed array class
 * and returns a list, and a missing key reads as an empty list. A write replaces the whole stored
 * list, so callers must read, change and put back the full list.
 */
package com.ralterix.android.wmoney.cache

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import consumptionplan.ConsumptionPlanBean
import entity.BookkeepingRecord
import org.koin.core.component.KoinComponent

class LocalDataCache : KoinComponent {

    /**
     * Opened lazily on first access, so MMKV must be initialized before any read or write.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("LocalDataX")
    }

    private val accountKeyPrefix: String = "data_account_"

    private val socialRelationsKeyPrefix: String = "data_social_relations_"

    private val bookkeepingKeyPrefix: String = "data_bookkeeping_"

    private val consumptionPlansKey: String = "data_consumption_plans"

    /** The user's bookkeeping records, kept as one JSON list per user. */
    fun getBookkeepingRecords(userId: String): List<BookkeepingRecord> =
        readList(bookkeepingKeyPrefix + userId, Array<BookkeepingRecord>::class.java)

    fun putBookkeepingRecords(userId: String, records: List<BookkeepingRecord>) = writeList(bookkeepingKeyPrefix + userId, records)

    /** The consumption plans, kept as one JSON list. */
    fun getConsumptionPlans(): List<ConsumptionPlanBean> = readList(consumptionPlansKey, Array<ConsumptionPlanBean>::class.java)

    fun putConsumptionPlans(plans: List<ConsumptionPlanBean>) = writeList(consumptionPlansKey, plans)

    /**
     * An array class is used because Gson cannot see a generic List element type at runtime. For
     * example, an absent key parses "[]" into an empty array and returns an empty list.
     */
    private fun <T> readList(key: String, type: Class<Array<T>>): List<T> =
        Gson().fromJson(mmkv.decodeString(key, null) ?: "[]", type).toList()

    private fun writeList(key: String, list: List<Any>) {
        mmkv.encode(key, Gson().toJson(list))
    }

}
