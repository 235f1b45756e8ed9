/*
 * Static registry that maps integer keys to SDK entries and hands out working capabilities. The
 * static block builds a coroutine scope, a lazily created OkHttpClient, a shared Json
 * configuration and the entry table. getEntry returns an entry only if it is already active, and
 * otherwise starts its init in the background. getFileOps builds on getEntry and falls back to
 * NoopSdk.INSTANCE.
 */
package app.sdk;

import android.util.SparseArray;

import app.alipay.AlipayPaymentMethod;
import app.context.AppContext;
import app.filesdk.FileSdkEntry;
import app.system.Log2;
import app.util3.CommonUtils;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;
import app.wechat.WechatShare;
import kotlin.Lazy;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;

public abstract class SdkRegistry {
    public static boolean initialized;
    public static final Lazy<OkHttpClient> lazyInstance$delegate;
    public static final Json stateFlow$delegate;
    public static final SparseArray<SdkEntry> entries;
    public static final CoroutineScope scope;

    static {
        // Runs on the main dispatcher's immediate variant
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        // The HTTP client is built on first access to the Lazy, not during class loading.
        lazyInstance$delegate = FlowUtils.lazyOf(() -> new OkHttpClient());
        // This Json accepts loose input (unknown keys ignored, invalid values coerced to defaults,
        // lenient syntax) and also writes default values when encoding.
        stateFlow$delegate = CommonUtils.createJsonConfig(json -> {
            json.setCoerceInputValues(true);
            json.setIgnoreUnknownKeys(true);
            json.setLenient(true);
            json.setEncodeDefaults(true);
            return Unit.INSTANCE;
        });
        // Keys 1, 2 and 3 each hold one entry, and getFileOps looks up key 3.
        SparseArray array = new SparseArray();
        array.put(1, new WechatShare());
        array.put(2, new AlipayPaymentMethod());
        array.put(3, new FileSdkEntry());
        entries = array;
    }

    public static SdkEntry getEntry(int i) {
        SdkEntry sdkEntry = (SdkEntry) entries.get(i);
        // An unknown key is logged and yields null.
        if (sdkEntry == null) {
            Log2.log(null, "Unresolved SDK entry " + i, null, false, 13);
            return null;
        } else if (sdkEntry.isActive()) {
            return sdkEntry;
        } else {
            // An inactive entry gets an init attempt in the background, but is not returned this time
            CoroutineLauncher.launch(scope, null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<Object>, Object>) (s1, continuation) -> sdkEntry.init(AppContext.get(), continuation), 3);
            Log2.log(null, sdkEntry.getName() + " SDK is inactive, check Entry.init() method, or set active = true", null, false, 13);
            return null;
        }
    }

    public static FileOps getFileOps() {
        String message;
        FileOps fileOps;
        SdkEntry entry = getEntry(3);
        // A missing entry has already been logged by getEntry, so no second message is written
        // here.
        if (entry == null) {
            fileOps = NoopSdk.INSTANCE;
        } else {
            FileOps entryFileOps = entry.getFileOps();
            if (entryFileOps == null) {
                message = entry.getName() + " SDK has not " + FileOps.class.getSimpleName();
                fileOps = NoopSdk.INSTANCE;
            } else if (!entryFileOps.isAvailable()) {
                message = entry.getName() + ' ' + FileOps.class.getSimpleName() + " is disabled";
                fileOps = NoopSdk.INSTANCE;
            } else {
                message = null;
                fileOps = entryFileOps;
            }
            // The other two fallbacks log why NoopSdk was chosen, while a usable FileOps logs
            // nothing.
            if (message != null) {
                Log2.log(null, message, null, false, 13);
            }
        }
        return fileOps;
    }
}
