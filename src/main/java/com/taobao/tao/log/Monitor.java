/*
 * Thin static wrappers that forward tlog success, failure and counter events to AppMonitor, with
 * constants naming the module and the monitor points that LogFileManager reports.
 */
package com.taobao.tao.log;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class Monitor {
    public static final String TLOG_MODULE = "tlog_monitor_module";
    public static final String POINT_WRITE_FAILED = "write_failed";
    public static final String POINT_WRITE_SUCCESSED = "write_sucessed";
    public static final String POINT_CREATE_FILE_SUCCESSED = "file_create_successed";
    public static final String POINT_CREATE_FILE_FAILED = "file_create_failed";

    /**
     * 成功时调用
     */
    public static void reportSuccess(String module, String point, String uniqueId) {
        AppMonitor.Alarm.commitSuccess(module, point, uniqueId);
    }

    /**
     * 异常时调用
     * @param errorMsg 错误消息
     */
    public static void reportFailure(String module, String point, String uniqueId, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, uniqueId, errorMsg);
    }

    /**
     * 成功时调用
     */
    public static void reportSuccessMonitor(String module, String monitorPoint, String errMsg) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, errMsg);
    }

    /**
     * 异常时调用
     */
    public static void reportFailureWithCode(String module, String monitorPoint, String value, String errorMsg) {
        // Unlike reportFailure, this passes a fixed code string "1" ahead of the message;
        // LogFileManager uses it for file-creation failures, with the file path as the value.
        AppMonitor.Alarm.commitFail(module, monitorPoint, value, "1", errorMsg);
    }

    /**
     * 记录count事件的次数
     */
    public static void countEvent(String module, String monitorPoint, String dimensionValueSet) {
        // Each call adds exactly one to the counter for the given dimension value.
        AppMonitor.Counter.commit(module, monitorPoint, dimensionValueSet, 1);
    }

}
