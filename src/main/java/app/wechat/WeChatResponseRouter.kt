package app.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.CoroutineScope

/** Hands a WeChat answer to the handler waiting for it: sign-in or payment. */
class WeChatResponseRouter(private val resp: BaseResp, private val share: WechatShare) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (resp) {
            is SendAuth.Resp -> share.eventHandler?.onResp(resp)
            is PayResp -> share.session?.onResp(resp)
        }
    }
}
