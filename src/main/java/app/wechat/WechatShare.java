/*
 * WeChat entry in the SDK registry. init builds the IWXAPI client, registers the app id and
 * listens for the WeChat refresh broadcast so that the id is registered again; it then creates the
 * auth loader and the pay processor that getLoader and getProcessor return. Until init has run,
 * api and both handlers are null and isActive is false. handleResultIntent passes intents back to
 * the client with this object as the event handler, and each response that reaches onResp is
 * routed on SdkRegistry.scope by a WeChatResponseRouter.
 */
package app.wechat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.sdk.FileOps;
import app.sdk.Loader;
import app.sdk.Processor;
import app.sdk.SdkEntry;
import app.sdk.SdkRegistry;
import app.system.Log2;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class WechatShare implements SdkEntry, IWXAPIEventHandler {
    public boolean registered;
    public IWXAPI api;
    public WeChatAuthHandler eventHandler;
    public WeChatPayHandler session;

    @Override
    public final Processor getProcessor() {
        return this.session;
    }

    @Override
    public final Object init(Context context, Continuation continuation) {
        IWXAPI api = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        ReceiverRegistrar broadcastReceiver;
        // The flagged form of registerReceiver exists from API level 33, where RECEIVER_EXPORTED
        // lets broadcasts from other apps reach the receiver; older levels use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            broadcastReceiver = new ReceiverRegistrar(api, this, 0);
            context.registerReceiver(broadcastReceiver,
                    new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            broadcastReceiver = new ReceiverRegistrar(api, this, 1);
            context.registerReceiver(broadcastReceiver,
                    new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        this.api = api;
        this.registered = true;
        this.eventHandler = new WeChatAuthHandler(api);
        this.session = new WeChatPayHandler(api);
        return Unit.INSTANCE;
    }

    @Override
    public final boolean isActive() {
        return this.registered;
    }

    @Override
    public final Loader getLoader() {
        return this.eventHandler;
    }

    @Override
    public final FileOps getFileOps() {
        // No file operations are offered, so callers must handle a null result.
        return null;
    }

    public final boolean handleResultIntent(Intent
                                                   intent) {
        // Returns false for a null intent, when init has not yet set api, or when handleIntent
        // throws; the exception is logged rather than rethrown.
        if (intent == null) {
            return false;
        }
        IWXAPI iwxapi = this.api;
        if (iwxapi == null) {
            return false;
        }
        try {
            return iwxapi.handleIntent(intent, this);
        } catch (Exception e) {
            Log2.logError(null, null, e, true, 3);
            return false;
        }
    }

    @Override
    public final String getName() {
        return "Wechat";
    }

    @Override
    public final void onReq(BaseReq req) {
        // Incoming requests are accepted and ignored beyond the null check.
        Intrinsics.checkNotNullParameter(req, "req");
    }

    @Override
    public final void onResp(BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
        CoroutineLauncher.launch(SdkRegistry.scope, null, 0,
                new WeChatResponseRouter(resp, this), 3);
    }
}
