/*
 * A chain step that lets OCR through while a cached count of allowed runs lasts, taking one off
 * the count on each pass. At zero it asks RewardGate for more. A Failure there stops the chain,
 * and a positive count is used at once. If nothing is granted, it loads the OCR limit from config
 * and proceeds only when that limit exists and is enabled. Otherwise it shows a warning toast and
 * fails with code 11.
 */
package app.update

import androidx.core.util.TypedValueCompat.dpToPx
import app.compose2.DependencyFactory
import app.convert3.ConfigRepositoryImpl
import app.convert3.UserSession
import app.core.Failure
import app.core.InterceptorChain
import app.core.Result
import app.core.SuspendStep
import app.data.http.OcrLimit
import app.system.DisplayInfoProvider
import app.ui.helper.ToastHelper
import app.util3.FlowUtils
import com.norvetor.scanner.R
import l1.m_2

class QuotaChecker : SuspendStep {
    val dispatcher = FlowUtils.lazyOf(DependencyFactory.configFactory)
    var remainingCount: Int = 0

    override suspend fun run(chain: InterceptorChain): Any? {
        if (remainingCount > 0) {
            remainingCount--
            return chain.proceed(chain.data)
        }

        val ocrParams = chain.data as OcrParams
        val quotaRead = RewardGate.showRewardOrVip(ocrParams.activity, "1002-3-1", true, true, "ocr")
        if (quotaRead.value is Failure) {
            return quotaRead
        }
        // For example, a grant of 3 lets this run through and leaves 2 for later runs of the same
        // instance.
        remainingCount = (quotaRead.value as Number).toInt()

        if (remainingCount > 0) {
            remainingCount--
            return chain.proceed(chain.data)
        }

        val limitResult = (dispatcher.value as ConfigRepositoryImpl).getOcrLimit()
        val limit = if (limitResult.isSuccess) limitResult.value as OcrLimit else null
        limit?.let { UserSession.postLimit(it) }
        if (limit == null || !limit.enable) {
            val tips = m_2.s(R.string.ocr_no_count)
            ToastHelper.setLayout(R.layout.toast_warn)
            ToastHelper.setYOffset(dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt())
            ToastHelper.show(tips)
            return Result.failure<Any>(Failure(11, ""))
        }

        return chain.proceed(chain.data)
    }
}
