package com.ralterix.android.wmoney.cache

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import consumptionplan.ConsumptionPlanBean
import entity.BookkeepingRecord
import org.koin.core.component.KoinComponent

class LocalDataCache : KoinComponent {

    /**
     * Lazy so the MMKV store is opened on first use, which requires MMKV to be initialised
     * beforehand.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("LocalDataX")
    }

    private val accountKeyPrefix: String = "data_account_"

    private val socialRelationsKeyPrefix: String = "data_social_relations_"

    private val bookkeepingKeyPrefix: String = "data_bookkeeping_"

    /** The user's bookkeeping records, kept as one JSON list per user. */
    fun getBookkeepingRecords(userId: String): List<BookkeepingRecord> =
        Gson().fromJson(mmkv.decodeString(bookkeepingKeyPrefix + userId, null) ?: "[]", Array<BookkeepingRecord>::class.java).toList()

    fun putBookkeepingRecords(userId: String, records: List<BookkeepingRecord>) {
        mmkv.encode(bookkeepingKeyPrefix + userId, Gson().toJson(records))
    }

    private val consumptionPlansKey: String = "data_consumption_plans"

    /** The consumption plans, kept as one JSON list. */
    fun getConsumptionPlans(): List<ConsumptionPlanBean> =
        Gson().fromJson(mmkv.decodeString(consumptionPlansKey, null) ?: "[]", Array<ConsumptionPlanBean>::class.java).toList()

    fun putConsumptionPlans(plans: List<ConsumptionPlanBean>) {
        mmkv.encode(consumptionPlansKey, Gson().toJson(plans))
    }

}
