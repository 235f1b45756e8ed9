package com.da.business.middle.api;

/**
 * A one-argument function the app hands in: Functor1&lt;Void, String&gt; takes nothing and
 * answers a String (the OAID), Functor1&lt;Void, Boolean&gt; answers whether the device is risky.
 */
public interface Functor1<P, R> {
    R invoke(P p);
}
