/*
 * Middle-end entry points: preInit and init for setup, register for conditions, statist for
 * events, and an info getter.
 */
package com.da.business.middle.api;

/**
 * 中台接口, as BusinessMiddleEnd implements it.
 */
public interface IMidEndAction {
    void init();

    void preInit(Initializer initializer);

    void register(String condId);

    void statist(BaseAction action);

    MiddleEndInfo syncGetMiddleEndInfo();
}
