/*
 * Sets up and runs the middle end. initialize wires global config from the Initializer and stored
 * state, then builds the IP fetch, activation, match checking and risk reporting objects, an
 * activity tracker and an action registry. start launches the checker, reporter and registry once.
 * recordAction, register and getMiddleEndState use those objects, so initialize must run first;
 * BusinessMiddleEnd calls it right after construction.
 */
package com.da.business.middle.core;

import androidx.annotation.WorkerThread;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.Initializer;
import com.da.business.middle.config.ChannelConfig;
import com.da.business.middle.config.UrlConfig;
import com.da.business.middle.env.InfoStore;
import com.da.business.middle.env.MiddleEndAppInit;
import com.da.business.middle.log.LogAppenders;
import com.da.business.middle.log.MidLogger;
import com.da.business.middle.log.appender.DefaultLogAppender;
import com.da.business.middle.match.ActionRegistry;
import com.da.business.middle.match.ActivationTask;
import com.da.business.middle.match.IpFetchTask;
import com.da.business.middle.match.MatchChecker;
import com.da.business.middle.match.MiddleEndInfo2;
import com.da.business.middle.match.MiddleEndInfoStore;
import com.da.business.middle.report.ActivityTracker;
import com.da.business.middle.report.RiskAwareReporter;
import com.da.business.middle.report.RiskDeviceChecker;

/**
 * 中台的真正实现，设备信息初始化 激活检测请求
 */
public class MiddleEndManager {
    public MatchChecker controller;
    public RiskAwareReporter riskReporter;
    public boolean initialized;
    public ActionRegistry actionRegistry;

    /**
     * 初始化,资源初始化
     */
    public void initialize(Initializer initializer) {
        // application 初始化
        MiddleEndAppInit.init(initializer.getApplication());
        // Loaded after the application init. Its stored channel, with null turned into "", goes to
        // InfoStore, while ChannelConfig gets the Initializer's channel.
        MiddleEndInfo2 middleEndInfo2 = MiddleEndInfoStore.load();

        // channel
        ChannelConfig.channel = initializer.getChannel();

        // info
        InfoStore.init(
                initializer.getAppVersion(),
                initializer.getPackageName(),
                middleEndInfo2.getChannel() == null ? "" : middleEndInfo2.getChannel(),
                initializer.getDeviceId(),
                initializer.getGetOaid(),
                initializer.getWhichApp());

        // url
        UrlConfig.init(
                initializer.getUrl4(),
                initializer.getUrl6(),
                initializer.getUrls());

        //log
        boolean enableLog = !initializer.isRelease();
        // Non-release builds log at DEBUG with logging enabled; release builds filter to ERROR and
        // disable logging.
        MidLogger.init();
        MidLogger.addAppender(new DefaultLogAppender());
        MidLogger.addAppender(new LogAppenders.LevelLogAppender(enableLog ? MidLogger.LogLevel.DEBUG : MidLogger.LogLevel.ERROR));
        MidLogger.setEnabled(enableLog);

        // 初始化需要注意 初始化顺序
        IpFetchTask ipFetchTask = new IpFetchTask();
        // One IpFetchTask is shared by the activation task and the checker. The checker must exist
        // before the risk reporter, which takes it.
        ActivationTask activationTask = new ActivationTask(ipFetchTask, initializer.getWhenMiddleEndChange(), initializer.getChannel());
        controller = new MatchChecker(ipFetchTask, activationTask);
        riskReporter = new RiskAwareReporter(controller, initializer.getRiskDevice());
        // Runs before start, so this action reaches the reporter with initialized still false.
        if (!RiskDeviceChecker.isReported()) {
            this.recordAction(new RiskDeviceChecker());
        }
        // Adds a new ActivityTracker to the application on every initialize call.
        initializer.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        actionRegistry = new ActionRegistry();
    }

    /**
     * 启动，重复调用无效
     */
    public void start() {
        // Repeat calls return here. recordAction passes this same flag to the reporter with each
        // action.
        if (initialized) {
            return;
        }
        initialized = true;
        // The checker starts first, then the risk reporter, then the action registry.
        controller.start();
        riskReporter.start();
        actionRegistry.start();
    }

    /**
     * 获取中台信息
     *
     * @return 中台
     */
    @WorkerThread
    public MiddleEndInfo2 getMiddleEndState() {
        // Marked for worker threads; the state comes straight from the checker's fetchMatch.
        return controller.fetchMatch();
    }

    /**
     * 记录行为
     *
     * @param action 统计
     */
    public void recordAction(BaseAction action) {
        riskReporter.report(action, initialized);
    }

    public MatchChecker getController() {
        return controller;
    }

    /**
     * 注册条件
     *
     * @param eventType 条件
     */
    public void register(String eventType) {
        // Passes the event type to the action registry built in initialize.
        actionRegistry.register(eventType);
    }
}
