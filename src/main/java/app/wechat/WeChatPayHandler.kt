/*
 * Builds a WeChat pay request from the order's parameters, sends it, and suspends until onResp
 * completes the stored deferred. The answer's error code then becomes the Result. process and
 * onResp share the reply field, which holds the latest pending payment.
 */
package app.wechat

import app.core.Failure
import app.core.Result
import app.sdk.PayParams
import app.sdk.Processor
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CompletableDeferred

/**
 * WeChat Pay: hands the order's parameters to WeChat and waits for its answer (through
 * WechatShare.onResp). Without WeChat installed it fails at once, so the order stays unpaid.
 */
class WeChatPayHandler(private val api: IWXAPI) : Processor {
    private var reply: CompletableDeferred<BaseResp>? = null

    override val isAvailable: Boolean get() = true

    override suspend fun process(payParams: PayParams): Any? {
        if (!api.isWXAppInstalled) return Result<Unit>(Failure(0, ""))
        val req = PayReq().apply {
            appId = payParams.appId
            partnerId = payParams.partnerId
            prepayId = payParams.prepayId
            packageValue = payParams.packageName
            nonceStr = payParams.nonceStr
            timeStamp = payParams.timeStamp
            sign = payParams.sign
        }
        // The deferred is stored before sendReq, so an answer that arrives at once still finds it.
        val answer = CompletableDeferred<BaseResp>().also { reply = it }
        if (!api.sendReq(req)) return Result<Unit>(Failure(0, ""))
        val resp = answer.await()
        return if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Result.success(Unit)
        } else {
            Result<Unit>(Failure(resp.errCode, resp.errStr.orEmpty()))
        }
    }

    fun onResp(resp: BaseResp) {
        reply?.complete(resp)
        // Clearing reply turns a later answer with no pending payment into a no-op.
        reply = null
    }
}
