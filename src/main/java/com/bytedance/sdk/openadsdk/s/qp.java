/*
 * Process-wide Bridge singleton that answers host queries by method number. It owns an s_2 object
 * that also serves as the activity lifecycle callbacks returned by a(). Code 2 returns what that
 * object's s() yields, code 3 the app context, and code 9 hooks an EventListener to it. Code 10
 * and codes 4 through 8 go to the a_2 delegate set through s(a_2). Unknown codes, or a missing
 * delegate, give null.
 */
package com.bytedance.sdk.openadsdk.s;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import valueset.ValueSetBuilder;

final public class qp implements Bridge {

    /**
     * volatile so that the double-checked locking in s() never hands out a partly built instance.
     */
    private static volatile qp s;
    private a_2 a;
    private s_2 qp;

    private qp() {
        this.qp = new s_2();
    }

    static public qp s() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from both creating one.
        if (s == null) {
            synchronized (qp.class) {
                if (s == null) {
                    s = new qp();
                }
            }
        }
        return s;
    }

    public Application.ActivityLifecycleCallbacks a() {
        return this.qp;
    }

    /**
     * The delegate can be set or replaced at any time; until it is set, codes 4 to 10 return null.
     */
    public void s(a_2 delegate) {
        a = delegate;
    }

    @SuppressWarnings("unchecked cast")
    @Override
    public <T> T call(int method, ValueSet valueSet, Class<T> tClass) {
        switch (method) {
            case 2:
                return (T) this.qp.s();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 9: {
                // Anything in slot 0 that is not an EventListener, including null, is silently
                // ignored and null is returned.
                Object obj = valueSet.objectValue(0, Object.class);
                if (obj instanceof EventListener) {
                    s((EventListener) obj);
                }
                return null;
            }
            case 10: {
                a_2 delegate = this.a;
                return delegate != null ? (T) delegate.s(valueSet.intValue(0)) : null;
            }
            // delegate
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                if (a != null) {
                    // Codes 4 to 8 all use the caller the delegate returns for key 4, passing the
                    // original method code, value set and type through unchanged.
                    Caller caller = a.s(4);
                    if (caller != null) {
                        return caller.call(method, valueSet, tClass);
                    }
                }
                return null;
            }
        }
        return null;
    }

    private void s(final EventListener listener) {
        // Bridges the lifecycle object's callbacks to the listener: a() sends event code 1 and s()
        // sends event code 0, both with null data.
        this.qp.s(new s_2.s_3() {
            @Override
            public void a() {
                listener.onEvent(1, null);
            }

            @Override
            public void s() {
                listener.onEvent(0, null);
            }
        });
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // A new set is built on every call, holding the value 5 under key 10000.
        builder.putInt(10000, 5);
        return builder.build();
    }

}
