package com.ralterix.android.wmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralterix.android.utils.getYearMonthDay
import com.ralterix.android.wmoney.cache.LocalDataCache
import com.ralterix.android.repository.network.api.model.PayResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.utils.WechatAuthHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import consumptionplan.ConsumptionPlanBean
import entity.BillEntity
import entity.BookkeepingRecord
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** State of the order screen: creating the payment and its result. */
class OrderInfoViewModel : ViewModel(), KoinComponent {
    private val repository: LoginRepository by inject()
    private val wechat: WechatAuthHelper by inject()
    private val wechatApi: IWXAPI by inject()

    /** WeChat's answers to the payment; null while there is none to deal with. */
    fun wechatPayResult(): Flow<WechatAuthHelper.Result?> = wechat.payResults()

    fun resetPayState() = wechat.reset()

    /** The payment parameters the backend gives for the order and pay type. */
    suspend fun createPayOrder(orderNo: String, payType: String) = repository.payment(orderNo, payType)

    /** Hands the payment parameters to WeChat, which answers through WXPayEntryActivity. */
    fun onPayResult(pay: PayResponse) {
        val request = PayReq().apply {
            appId = pay.appid
            partnerId = pay.partnerid
            prepayId = pay.prepayid
            // Backticked because package is a Kotlin keyword.
            packageValue = pay.`package`
            nonceStr = pay.noncestr
            // WeChat takes the timestamp as text. A null stays null.
            timeStamp = pay.timestamp?.toString()
            sign = pay.sign
        }
        // false means WeChat didn't take the request, so no answer will come through
        // WXPayEntryActivity.
        if (!wechatApi.sendReq(request)) wechat.onPayError("微信支付启动失败")
    }
}

/** The consumption plans the money-saving tools page totals. */
class ConsumptionPlanViewModel : ViewModel(), KoinComponent {
    private val cache: LocalDataCache by inject()

    val consumptionPlanLiveData = MutableLiveData<List<ConsumptionPlanBean>?>()

    fun loadPlans() {
        consumptionPlanLiveData.value = cache.getConsumptionPlans()
    }

    fun addPlan(plan: ConsumptionPlanBean) {
        // Each change writes the whole list back and then reloads it, so observers see what was
        // stored.
        cache.putConsumptionPlans(cache.getConsumptionPlans() + plan)
        loadPlans()
    }

    /** Deletes the plan at this place in the list. */
    fun deletePlan(index: Int) {
        // An index outside the list removes nothing, and the reload still happens.
        cache.putConsumptionPlans(cache.getConsumptionPlans().filterIndexed { i, _ -> i != index })
        loadPlans()
    }
}

/** The ledger: the records of the month shown, and adding and deleting records. */
class BookkeepingViewModel : ViewModel(), KoinComponent {
    private val cache: LocalDataCache by inject()

    /** The records of the month last loaded, oldest first. */
    val pages = MutableLiveData<List<BillEntity>?>()

    fun saveBookkeeping(userId: String, record: BookkeepingRecord) {
        // Appends to the end. pages isn't refreshed until loadRecords runs.
        cache.putBookkeepingRecords(userId, cache.getBookkeepingRecords(userId) + record)
    }

    /** Loads the records of the month timeMillis falls in. */
    fun loadRecords(userId: String, timeMillis: Long) {
        // The record's own year and month fields are compared, not its timestamp.
        val (year, month, _) = getYearMonthDay(timeMillis)
        pages.value = cache.getBookkeepingRecords(userId).filter { it.year == year && it.month == month }.map {
            // Positional arguments in BillEntity's order. The three zeros fill categoryId,
            // accountId and memberId, and createdAt becomes id.
            BillEntity(it.userId, it.icon, it.classifyName, it.classifyType, 0, 0, 0, it.time, it.timestamp, it.amount, it.remarks, it.createdAt)
        }
    }

    fun deleteRecord(userId: String, record: BillEntity) {
        // Removes every record sharing this createdAt, so records made in the same millisecond go
        // together.
        cache.putBookkeepingRecords(userId, cache.getBookkeepingRecords(userId).filter { it.createdAt != record.id })
    }
}
