/*
 * Gets an open device ID from an external identity service. The first getId call checks support
 * once and stores the answer in static BaseBuilder fields, which every instance then shares. After
 * that, each call holds the client's monitor, binds to the service if no binder is held yet, waits
 * briefly for it, and asks the client for the ID. Null means unsupported; an empty string means
 * the service was unreachable or failed.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.RemoteException;

import flags.EnabledFlag;

import oaid.IdProvider;

import openid.OpenIdHolder;
import openid.OpenIdService;

import runtime.OpenIdClient;

import coil.size.Size;

import app.util3.BaseBuilder;

/**
 * OpenId provider backed by the com.heytap.openid service
 */
public final class OpenIdProvider implements IdProvider, EnabledFlag {
    /**
     * Flag to track initialization state
     */
    public boolean initialized;

    /**
     * Creates a provider that is not yet initialized
     */
    public OpenIdProvider() {
        this.initialized = false;
    }

    /**
     * Passing true skips the support check in getId, which then throws unless
     * BaseBuilder.initialized is already true from an earlier check.
     */
    public OpenIdProvider(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns whether provider is initialized
     * @return initialization state
     */
    @Override
    public final boolean isEnabled() {
        return this.initialized;
    }

    /**
     * Gets device ID from the OpenId service
     * @param context context
     * @return device ID, empty string on failure, or null if unsupported
     */
    @Override
    public String getId(Context context) {
        if (!this.initialized) {
            BaseBuilder.available = OpenIdHolder.client.isSupported(context.getApplicationContext());
            BaseBuilder.initialized = true;
            this.initialized = true;
        }
        if (!BaseBuilder.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else if (!BaseBuilder.available) {
            return null;
        } else {
            if (BaseBuilder.initialized) {
                OpenIdClient client = OpenIdHolder.client;
                Context applicationContext = context.getApplicationContext();
                String id;
                synchronized (client) {
                    // The bind-and-wait below can block for up to three seconds, so a call from
                    // the main thread is refused. Holding the client monitor also keeps two
                    // threads from binding at once.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot run on MainThread");
                    }
                    if ((OpenIdService) client.service == null) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                        // If bindService returns false, the wait is skipped and the null check
                        // below yields an empty ID.
                        if (applicationContext.bindService(intent, (ServiceConnection) client.connection, 1)) {
                            // Wait up to 3 seconds for the service connection
                            synchronized (client.lock) {
                                try {
                                    // An interrupt is printed and not rethrown, so the code falls
                                    // through to the same null check.
                                    client.lock.wait(3000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if ((OpenIdService) client.service == null) {
                            id = "";
                        } else {
                            try {
                                id = client.fetchOpenId(applicationContext);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                id = "";
                            }
                        }
                    } else {
                        // A binder kept from an earlier call is reused directly, with no new bind.
                        try {
                            id = client.fetchOpenId(applicationContext);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            id = "";
                        }
                    }
                }
                return id;
            }
            throw new RuntimeException("SDK Need Init First!");
        }
    }

    /**
     * Returns current initialization state
     * @param size unused
     * @return initialization state
     */
    @Override
    public final boolean isEnabledFor(Size size) {
        // The size argument is ignored; this reports the same flag as isEnabled.
        return this.initialized;
    }
}
