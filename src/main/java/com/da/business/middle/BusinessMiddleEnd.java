/*
 * Singleton facade over MiddleEndManager. preInit creates and initializes the manager once from an
 * Initializer, and init starts it. register, statist, getController and syncGetMiddleEndInfo
 * delegate to the manager. Before preInit, every method does nothing or returns null or an empty
 * MiddleEndInfo, so callers must run preInit and then init for any work to happen.
 */
package com.da.business.middle;

import androidx.annotation.WorkerThread;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.IMidEndAction;
import com.da.business.middle.api.Initializer;
import com.da.business.middle.api.MiddleEndInfo;
import com.da.business.middle.core.MiddleEndManager;
import com.da.business.middle.match.MatchChecker;
import com.da.business.middle.match.MiddleEndInfo2;

public class BusinessMiddleEnd implements IMidEndAction {
    /**
     * Null until preInit runs; every method below checks it before delegating.
     */
    public MiddleEndManager core;

    public static class SingletonHolder {
        /**
         * Created when the holder class is first used, which happens on the first getInstance
         * call.
         */
        public static final BusinessMiddleEnd INSTANCE = new BusinessMiddleEnd();

        public static BusinessMiddleEnd get() {
            return INSTANCE;
        }
    }

    /**
     * 单例
     *
     * @return MiddleEnd
     */
    public static BusinessMiddleEnd getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 获取控制器
     *
     * @return 控制器，未预初始化时为 null
     */
    public MatchChecker getController() {
        return core != null ? core.getController() : null;
    }

    /**
     * 初始化，中台启动
     */
    @Override
    public void init() {
        // Before preInit this does nothing. After it, repeated calls are absorbed by the manager's
        // own started flag.
        if (core != null) {
            core.start();
        }
    }

    /**
     * 初始化 资源申请，模块传值
     */
    @Override
    public void preInit(Initializer initializer) {
        // A second preInit is ignored, so the first Initializer's values stay in force.
        if (core != null) {
            return;
        }
        core = new MiddleEndManager();
        core.initialize(initializer);
    }

    /**
     * 注册条件
     *
     * @param condId 条件
     */
    @Override
    public void register(String condId) {
        if (core != null) {
            core.register(condId);
        }
    }

    /**
     * 数据统计
     *
     * @param action 数据统计回传
     */
    @Override
    public void statist(BaseAction action) {
        if (core != null) {
            core.recordAction(action);
        }
    }

    /**
     * 同步获取中台信息
     *
     * @return 中台数据
     */
    @WorkerThread
    @Override
    public MiddleEndInfo syncGetMiddleEndInfo() {
        // Before preInit, the returned info has null strings and match type 0, so hasActive and
        // hasMatch both report false.
        if (core == null) {
            return new MiddleEndInfo();
        }
        MiddleEndInfo2 middleEndInfo2 = core.getMiddleEndState();
        // Copies the seven fields of the manager's internal state object into a new public
        // MiddleEndInfo on each call.
        return new MiddleEndInfo(
                middleEndInfo2.getDeviceId(),
                middleEndInfo2.getJihuoTime(),
                middleEndInfo2.getMatchType(),
                middleEndInfo2.getChannel(),
                middleEndInfo2.getPromotionId(),
                middleEndInfo2.getAdvertiserId(),
                middleEndInfo2.getProjectId()
        );
    }
}
