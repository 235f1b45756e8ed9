/*
 * Loads the purchasable plans and starts payments. publish calls loadPlans, which fetches the list
 * and flags the period-4 plan as purchased when the user is VIP or its order lookup says so. It
 * returns the plans passed through sortByIndex and also sets that result on liveData. pay creates
 * a server order and hands its fields to the processor registered for the pay type.
 */
package app.ui.mine

import app.convert3.PaymentRepository
import app.convert3.UserSession
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Failure
import app.core.Result
import app.data.http.Plan
import app.sdk.NoopSdk
import app.sdk.PayParams
import app.sdk.Processor
import app.sdk.SdkRegistry
import app.compose2.ComposeHelpers.sortByIndex
import app.util3.CoroutineLauncher.log

class JoinVipViewModel : ViewModel() {

    private suspend fun loadPlans(): Result<List<Plan>> {
        val it = repository.fetchScannerList()
        // A failed fetch is returned unchanged, so liveData receives the failure too.
        if (!it.isSuccess) return it
        val plans = it.getOrNull()!!
        val plan = plans.find { it.period == 4 }
        // Reads the cached session; a missing or failed user result counts as not purchased.
        var purchased = UserSession.userLiveData.value?.takeIf { it.isSuccess }?.getOrNull()?.raw?.vip?.status == true
        if (!purchased && plan != null) {
            // The order lookup runs only for non-VIP users; if it fails, purchased stays false.
            val payRecords = repository.fetchOrderById(plan.id)
            if (payRecords.isSuccess) {
                purchased = payRecords.getOrNull()!!.purchased
            }
        }
        // With no period-4 plan, no flag is set.
        plan?.dirty = purchased
        @Suppress("UNCHECKED_CAST")
        return Result.success(sortByIndex(27, plans) as List<Plan>)
    }

    suspend fun pay(plan: Plan, payType: Int): Result<String> {
        val tradeResult = repository.createPayOrder(plan, payType)
        // Any order failure becomes a Failure with code 0 and an empty message, so the server's
        // error is not passed on.
        if (!tradeResult.isSuccess) return Result(Failure(0, ""))
        val trade = tradeResult.getOrNull()!!
        val ext = trade.ext
        val entry = SdkRegistry.getEntry(payType)
        // Falls back to NoopSdk when no entry is registered, when the entry has no processor, or
        // when the processor is unavailable; only the last two cases are logged.
        val processor: Processor = if (entry == null) {
            NoopSdk.INSTANCE
        } else {
            val entryProcessor = entry.processor
            if (entryProcessor == null) {
                log(message = "${entry.name} SDK has not ${Processor::class.java.simpleName}")
                NoopSdk.INSTANCE
            } else if (!entryProcessor.isAvailable) {
                log(message = "${entry.name} ${Processor::class.java.simpleName} is disabled")
                NoopSdk.INSTANCE
            } else {
                entryProcessor
            }
        }
        val params = PayParams(
            url = trade.url,
            appId = ext?.appId.orEmpty(),
            sign = ext?.sign.orEmpty(),
            packageName = ext?.packageName.orEmpty(),
            partnerId = ext?.partnerId.orEmpty(),
            prepayId = ext?.prepayId.orEmpty(),
            nonceStr = ext?.nonceStr.orEmpty(),
            timeStamp = ext?.timeStamp.orEmpty()
        )
        @Suppress("UNCHECKED_CAST")
        return processor.process(params) as Result<String>
    }

    private val _liveData = MutableLiveData<Result<List<Plan>>>()

    val liveData: LiveData<Result<List<Plan>>>
        get() = _liveData

    private val repository by lazy { PaymentRepository() }

    /** Reloads the plans and whether the trial plan is already bought. */
    suspend fun refresh() {
        publish()
    }

    suspend fun publish(): Result<List<Plan>> {
        return loadPlans().apply {
            // setValue is allowed only on the main thread; from other threads postValue queues the
            // update, so observers may see it slightly later.
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                _liveData.value = this
            } else {
                _liveData.postValue(this)
            }
        }
    }
}
