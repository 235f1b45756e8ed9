/*
 * Broadcast receiver that registers the WeChat API app id again whenever the refresh broadcast set
 * up in WechatShare.init arrives.
 */
package app.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiverRegistrar
        extends BroadcastReceiver {
    /**
     * Set to 0 for receivers registered on API level 33 and above and to 1 below that; either
     * value leads to the same null checks and the same registerApp call.
     */
    public final int index;
    public final IWXAPI api;
    public final WechatShare handler;

    public ReceiverRegistrar(IWXAPI iwxapi, WechatShare wechatShare, int i) {
        super();
        this.index = i;
        this.api = iwxapi;
        this.handler = wechatShare;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.index;
        IWXAPI iwxapi = this.api;
        WechatShare wechatShare = this.handler;
        if (i == 0) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Calling getClass here only forces a null check on the handler.
            wechatShare.getClass();
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        wechatShare.getClass();
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
