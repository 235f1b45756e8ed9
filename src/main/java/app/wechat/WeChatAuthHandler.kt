package app.wechat

import app.core.Failure
import app.core.Result
import app.sdk.Loader
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CompletableDeferred
import java.util.UUID

/**
 * WeChat sign-in: asks WeChat for an authorization code. The answer comes back through
 * WechatShare.onResp and WeChatResponseRouter. Without WeChat installed it fails at once.
 */
class WeChatAuthHandler(private val api: IWXAPI) : Loader {
    private var reply: CompletableDeferred<BaseResp>? = null

    override val isAvailable: Boolean get() = true

    override suspend fun load(): Any? {
        if (!api.isWXAppInstalled) return Result<String>(Failure(0, ""))
        val key = UUID.randomUUID().toString()
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = key
        }
        val answer = CompletableDeferred<BaseResp>().also { reply = it }
        if (!api.sendReq(req)) return Result<String>(Failure(0, ""))
        val resp = answer.await() as SendAuth.Resp
        // Only an answer to this request (same state) with ERR_OK carries a code.
        return if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state == key) {
            Result.success(resp.code)
        } else {
            Result<String>(Failure(resp.errCode, resp.errStr.orEmpty()))
        }
    }

    fun onResp(resp: BaseResp) {
        reply?.complete(resp)
        reply = null
    }
}
