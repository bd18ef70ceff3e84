/*
 * Exposes the analytics and app-monitor operations as one object by forwarding each call to a
 * static or singleton delegate: CoreController for setup, properties and flushing,
 * UTAnalyticsDelegate for user, session and log transfer, and the MonitorConfig, Statistics,
 * Monitor, Performance, Record and Transaction delegates for monitoring. The Application passed to
 * the constructor is held in a static field that initCore and transferLog2 read, so an instance
 * must be constructed before either can set up the core. Most methods wrap the call in a catch of
 * Throwable that logs the error and, for methods with a result, returns null or false instead of
 * throwing.
 */
package com.alibaba.analytics;

import android.app.Application;

import com.alibaba.analytics.core.CoreController;
import com.alibaba.analytics.core.config.ConfigManager;
import com.alibaba.analytics.core.logbuilder.LogSessionManager;
import com.alibaba.analytics.core.selfmonitor.SelfMonitorController;
import com.alibaba.analytics.core.sync.SyncScheduler;
import com.alibaba.analytics.utils.LogUtil;
import com.alibaba.appmonitor.delegate.MonitorConfigDelegate;
import com.alibaba.appmonitor.delegate.MonitorDelegate;
import com.alibaba.appmonitor.delegate.PerformanceDelegate;
import com.alibaba.appmonitor.delegate.RecordDelegate;
import com.alibaba.appmonitor.delegate.StatisticsDelegate;
import com.alibaba.appmonitor.delegate.TransactionDelegate;
import com.alibaba.appmonitor.event.EventType;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.ut.mini.UTAnalyticsDelegate;

import java.util.Map;

public class AnalyticsRemoteStub extends AnalyticsDelegate {

	/**
	 * Static, so every instance shares it and the most recently constructed stub's Application
	 * wins; it stays null until the first constructor runs.
	 */
	private static Application appContext;

	public AnalyticsRemoteStub(Application application) {
		appContext = application;
	}

	/**
	 * Sets up the core with the stored Application, between two log markers.
	 */
	@Override
	public void initCore() {
		LogUtil.logInfo("start..");
		CoreController.getInstance().init(appContext);
		LogUtil.logInfo("end..");
	}

	/**
	 * Lets other classes reach the Application without holding a stub; returns null if no stub has
	 * been constructed yet.
	 */
	public static Application getApplication(){
		return appContext;
	}

	@Override
	public void updateUserAccount2(String userNick, String userId, String openId) {
		// VerifyError is a Throwable, so both catch branches log it the same way and neither lets
		// it reach the caller.
		try{
			UTAnalyticsDelegate.getInstance().updateUserAccount(userNick, userId, openId);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}

	}

	@Override
	public void setAppVersion2(String value) {
		try{
			UTAnalyticsDelegate.getInstance().setAppVersion(value);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setChannel2(String value) {
		try{
			UTAnalyticsDelegate.getInstance().setChannel(value);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}

	}

	@Override
	public void updateSessionProperties2(Map sessionProperties) {
		try{
			UTAnalyticsDelegate.getInstance().updateSessionProperties(sessionProperties);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setSessionProperties2(Map sessionProperties) {
		try{
			UTAnalyticsDelegate.getInstance().setSessionProperties(sessionProperties);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * Unlike the setters above, only the general Throwable is caught here.
	 */
	@Override
	public void turnOnDebug2() {
		try{
			UTAnalyticsDelegate.getInstance().turnOnDebug();
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void transferLog2(Map requestMap) {
		// Logged before the try, so the transfer is recorded even if initialization or the
		// transfer itself then fails.
		LogUtil.logTransfer();
		try{
			// Initializes the core on demand, so a transfer still works when start or initCore was
			// never called; the readiness check keeps a second init from running once the core is
			// ready.
			if(!CoreController.getInstance().isReady()) {
				CoreController.getInstance().init(appContext);
			}
			UTAnalyticsDelegate.getInstance().transferLog(requestMap);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}

	}

	/**
	 * Asks the sync scheduler to sync at once instead of waiting for its own schedule.
	 */
	@Override
	public void triggerSync() {
		try{
			SyncScheduler.getInstance().syncNow();
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void saveCacheDataToLocal2() {
		try{
			UTAnalyticsDelegate.getInstance().saveCacheDataToLocal();
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}

	}

	/**
	 * Same as initCore, but any failure during setup is logged instead of reaching the caller.
	 */
	@Override
	public void start () {
		try {
			initCore();
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void initMonitor(){
		try {
			MonitorConfigDelegate.initMonitor();
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void shutdownMonitor() {
		try {
			MonitorConfigDelegate.shutdownMonitor();
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setMonitorLevel(int level) {
		try {
			MonitorConfigDelegate.setMonitorLevel(level);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setMonitorEnabled(boolean enable) {
		try{
			MonitorConfigDelegate.setMonitorEnabled(enable);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * Always queries the "selfcheck" key, with the caller's level as the second argument; returns
	 * null if the lookup throws.
	 */
	@Override
	public String getSelfCheckValue(String level) {
		try {
			return SelfMonitorController.getInstance().getValue("selfcheck", level);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
			return null;
		}
	}

	/**
	 * The int event type is turned into an EventType through toEventType before the sampling rate
	 * is set.
	 */
	@Override
	public void setEventSampling(int eventType, int sampling){
		try {
			MonitorConfigDelegate.setEventSampling(toEventType(eventType), sampling);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void configureAppMonitor(boolean stopService, boolean enableLog, String url, String url2) {
		try {
			MonitorConfigDelegate.configureAppMonitor(stopService, enableLog, url, url2);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void pushProperties(Map param) {
		try {
			CoreController.getInstance().updateProperties(param);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void flushLogs() {
		try {
			CoreController.getInstance().flush();
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

    @Override
    public void setEventLevel(int level) {
    	try{
			StatisticsDelegate.setEventLevel(level);
		}catch (VerifyError e) {
			LogUtil.logError(null, e);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
    }

    @Override
    public void setStatisticsLevel(int level){
		try {
			StatisticsDelegate.setStatisticsLevel(level);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
    }

    /**
     * Returns false when the check throws, so a failure reads as "disabled".
     */
    @Override
    public boolean checkEventEnabled(String module, String monitorPoint) {
		try {
			return StatisticsDelegate.checkEventEnabled(module, monitorPoint);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
			return false;
		}
    }

    @Override
    public void recordCounter(String module, String monitorPoint, double value) {
		try {
			StatisticsDelegate.recordCounter(module, monitorPoint, value);
		} catch (VerifyError e) {
			LogUtil.logError(null, e);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
    }

    @Override
    public void recordStatistic(String module, String monitorPoint, String measure, double value) {
		try{
			StatisticsDelegate.recordStatistic(module, monitorPoint, measure, value);
		} catch (VerifyError e) {
			LogUtil.logError(null, e);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
    }

	@Override
	public void setMonitorMode(int mode) {
		try{
			MonitorDelegate.setMonitorMode(mode);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setConfigMode(int mode) {
		try {
			MonitorDelegate.setConfigMode(mode);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * As with checkEventEnabled, a thrown error is reported as false.
	 */
	@Override
	public boolean isAlarmEnabled(String monitorPoint, String dimensionName) {
		try {
			return MonitorDelegate.isAlarmEnabled(monitorPoint, dimensionName);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
			return false;
		}
	}

	@Override
	public void reportAlarm(String monitorPoint, String extraInfo) {
		try {
			MonitorDelegate.reportAlarm(monitorPoint, extraInfo);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void reportAlarmDetail(String monitorPoint, String errorCode, String errorMsg) {
		try {
			MonitorDelegate.reportAlarmDetail(monitorPoint, errorCode, errorMsg);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void reportCustomAlarm(String monitorPoint, String errorCode, String errorMsg, String extraInfo) {
		try {
			MonitorDelegate.reportCustomAlarm(monitorPoint, errorCode, errorMsg, extraInfo);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void reportFullAlarm(String monitorPoint, String dimensionName, String parameterName, String errorCode, String errorMsg) {
		try {
			MonitorDelegate.reportFullAlarm(monitorPoint, dimensionName, parameterName, errorCode, errorMsg);
		}
		catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setStatsEventMode(int mode){
		try {
			PerformanceDelegate.setStatsEventMode(mode);
		} catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * No try block here, so anything PerformanceDelegate throws goes on to the caller.
	 */
	@Override
	public void setPerformanceLevel(int level) {
		PerformanceDelegate.setPerformanceLevel(level);
	}

	/**
	 * Not wrapped either; an exception reaches the caller rather than turning into false.
	 */
	@Override
	public boolean checkPerformanceEnabled(String module, String monitorPoint) {
		return PerformanceDelegate.checkPerformanceEnabled(module, monitorPoint);
	}

	@Override
	public void recordPerformance(String module, String monitorPoint, double value) {
		PerformanceDelegate.recordPerformance(module, monitorPoint, value);
	}

	@Override
	public void setCommitLevel(int commitLevel) {
		try {
			MonitorConfigDelegate.setCommitLevel(commitLevel);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void registerMeasureSet(String module, String monitorPoint, MeasureSet measureSet){
		try {
			MonitorConfigDelegate.registerMeasureSet(module, monitorPoint, measureSet);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void registerMeasureSetFlag(String module, String monitorPoint, MeasureSet measureSet, boolean isCommitDetail) {
		try {
			MonitorConfigDelegate.registerMeasureSetFlag(module, monitorPoint, measureSet, isCommitDetail);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void registerDimensionMeasure(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
		try {
			MonitorConfigDelegate.registerDimensionMeasure(module, monitorPoint, measureSet, dimensionSet);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void registerDimensionMeasureFlag(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet, boolean isCommitDetail) {
		try {
			MonitorConfigDelegate.registerDimensionMeasureFlag(module, monitorPoint, measureSet, dimensionSet, isCommitDetail);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void recordCustomEvent(String module, String monitorPoint, String arg) {
		try {
			RecordDelegate.recordCustomEvent(module, monitorPoint, arg);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void recordEvent(String module, String monitorPoint, String arg) {
		try {
			RecordDelegate.recordEvent(module, monitorPoint, arg);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setRecordLevel(int recordLevel) {
		try {
			RecordDelegate.setRecordLevel(recordLevel);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void setRecordMode(int mode) {
		try {
			RecordDelegate.setRecordMode(mode);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * Not wrapped, so a thrown error propagates instead of becoming false.
	 */
	@Override
	public boolean checkRecordEnabled(String module, String monitorPoint) {
		return RecordDelegate.checkRecordEnabled(module, monitorPoint);
	}

	@Override
	public void recordValue(String module, String monitorPoint, double value) {
		try {
			RecordDelegate.recordValue(module, monitorPoint, value);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void recordDimensionValue(String module, String monitorPoint, DimensionValueSet dimensionValueSet, double value) {
		try {
			RecordDelegate.recordDimensionValue(module, monitorPoint, dimensionValueSet, value);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void recordDimensionMeasureValues(String module, String monitorPoint, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
		try {
			RecordDelegate.recordDimensionMeasureValues(module, monitorPoint, dimensionValueSet, measureValueSet);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	/**
	 * Maps an int code to an EventType through EventType.getEventType; used only by
	 * setEventSampling.
	 */
	private EventType toEventType(int eventType) {
		return EventType.getEventType(eventType);
	}

	/**
	 * The transaction and counters string are handed to TransactionDelegate as given; failures are
	 * only logged.
	 */
	@Override
	public void beginTransaction(Transaction transaction, String counters) {
		try {
			TransactionDelegate.beginTransaction(transaction, counters);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}

	@Override
	public void endTransaction(Transaction transaction, String events) {
		try {
			TransactionDelegate.endTransaction(transaction, events);
		}catch (Throwable e) {
			LogUtil.logError(null, e);
		}
	}


	/**
	 * Forwarded without a try block, so errors from MonitorConfigDelegate reach the caller.
	 */
	@Override
	public void recordMultiValue(String module, String monitorPoint, String counters, double sample, double key, double value){
		MonitorConfigDelegate.recordMultiValue(module, monitorPoint, counters, sample, key, value);
	}

	/**
	 * Answers a small fixed set of keys and returns null for any other key or when a lookup
	 * throws. For example "sw_plugin" gives "true" or "false" from the plugin flag, and
	 * "session_timestamp" gives the session timestamp turned into a string by concatenation, such
	 * as "" + 1000 becoming "1000".
	 */
	@Override
	public String getConfigValue(String param) {
		try {
			if ("sw_plugin".equals(param)) {
				return CoreController.getInstance().isPluginEnabled() ? "true" : "false";
			} else if ("tpk_md5".equals(param)) {
				return CoreController.getInstance().getTpkMd5();
			} else if ("tpk_string".equals(param)) {
				return CoreController.getInstance().getTpkString();
			} else if ("session_timestamp".equals(param)) {
				return "" + LogSessionManager.getInstance().getSessionTimestamp();
			} else if ("autoExposure".equalsIgnoreCase(param)) {
				return ConfigManager.getInstance().getValue(param);
			} else {
				return null;
			}
		} catch (Throwable e) {
			LogUtil.logError(null, e);
			return null;
		}
	}
}
