package app.convert3

import app.core.Result
import app.data.http.Plan
import app.data.http.PlanPayRecords
import app.data.http.Trade

/** The VIP plans, a payment order for one of them, and whether it was bought. */
interface PaymentDataSource {
    suspend fun createPayOrder(paramAllBean: Plan, payType: Int): Result<Trade>

    suspend fun fetchScannerList(): Result<List<Plan>>

    suspend fun fetchOrderById(id: Long): Result<PlanPayRecords>
}
