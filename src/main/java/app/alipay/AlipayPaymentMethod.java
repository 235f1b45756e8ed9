/*
 * Registers Alipay as an SDK entry whose only capability is a payment processor. init marks the
 * entry active and creates the AppServices that getProcessor then returns; before init the entry
 * is inactive and getProcessor returns null.
 */
package app.alipay;

import android.content.Context;

import app.sdk.FileOps;

import app.sdk.Loader;

import app.sdk.Processor;

import app.sdk.SdkEntry;

import app.sdk2.AppServices;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class AlipayPaymentMethod implements SdkEntry {
    public boolean initialized;
    public AppServices payer;

    @Override
    public final String getName() {
        return "Alipay";
    }

    @Override
    public final boolean isActive() {
        return this.initialized;
    }

    @Override
    public final Object init(Context context, Continuation continuation) {
        this.initialized = true;
        // Each call to init replaces any earlier payer with a new one.
        this.payer = new AppServices();
        return Unit.INSTANCE;
    }

    @Override
    public final Processor getProcessor() {
        return this.payer;
    }

    @Override
    public final Loader getLoader() {
        // No loader or file operations are offered, so callers always get null here.
        return null;
    }

    @Override
    public final FileOps getFileOps() {
        return null;
    }
}
