package app.sdk;

import android.util.SparseArray;

import app.alipay.AlipayPaymentMethod;
import app.async.Dispatchers;
import app.async.JobContext;
import app.base.LazyValue;
import app.coroutines.internal.CoroutineScopeHolder;
import app.coroutines.internal.MainDispatcherHolder;
import app.filesdk.FileSdkEntry;
import app.serial.PolymorphicModuleValidator;
import app.system.Log2;
import app.util.handler.ViewHolderHost;
import app.util3.BaseBuilder;
import app.util3.CommonUtils;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;
import app.util3.Intrinsics;
import app.wechat.WechatShare;
import app.thumbnail.UiLambda;

/**
 * Static registry of SDK entries keyed by small ints. Key 3 is read as the file SDK.
 */
public abstract class SdkRegistry {
    public static boolean initialized;
    public static final LazyValue lazyInstance$delegate;
    public static final PolymorphicModuleValidator stateFlow$delegate;
    public static final SparseArray<SdkEntry> entries;
    public static final CoroutineScopeHolder scope;

    static {
        JobContext rootContext = Intrinsics.createRootContext();
        Object defaultDispatcher = Dispatchers.DEFAULT;
        // Runs on the main dispatcher's immediate variant
        scope = BaseBuilder.create(rootContext.plus(((ViewHolderHost) MainDispatcherHolder.dispatcher).immediate));
        lazyInstance$delegate = FlowUtils.lazyOf(ConvertFileDao.INSTANCE);
        stateFlow$delegate = CommonUtils.createJsonConfig(UiLambda.JSON_CONFIG);
        SparseArray array = new SparseArray();
        array.put(1, new WechatShare());
        array.put(2, new AlipayPaymentMethod());
        array.put(3, new FileSdkEntry());
        entries = array;
    }

    /**
     * Returns null both for an unknown key and for an inactive entry, after logging either case.
     */
    public static SdkEntry getEntry(int i) {
        SdkEntry sdkEntry = (SdkEntry) entries.get(i);
        if (sdkEntry == null) {
            Log2.log(null, "Unresolved SDK entry " + i, null, false, 13);
            return null;
        } else if (sdkEntry.isActive()) {
            return sdkEntry;
        } else {
            // An inactive entry gets an init attempt in the background, but is not returned this time
            ActionBarMenuUpdater menuUpdater = new ActionBarMenuUpdater(sdkEntry, null);
            CoroutineLauncher.launch(scope, null, 0, menuUpdater, 3);
            Log2.log(null, sdkEntry.getName() + " SDK is inactive, check Entry.init() method, or set active = true", null, false, 13);
            return null;
        }
    }

    /**
     * Never returns null. A missing entry, a missing FileOps or an unavailable FileOps falls back
     * to NoopSdk.
     */
    public static FileOps getFileOps() {
        String message;
        FileOps fileOps;
        SdkEntry entry = getEntry(3);
        // No extra message is logged here, because getEntry has already logged why it returned
        // null.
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
            if (message != null) {
                Log2.log(null, message, null, false, 13);
            }
        }
        return fileOps;
    }
}
