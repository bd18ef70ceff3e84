/*
 * Runs on the controller's write thread and dispatches queued messages by code. Code 1 formats a
 * LogItem and passes it to the LogFileManager, creating and opening that manager on first use; 2
 * flushes it and 3 rotates its file. Code 4 formats an item and sends it through LogSender, 9
 * hands an item to LogEventDispatcher, and 5 changes the write thread's priority. It shares
 * pendingBytes, fileManager and writeThread with LogController; because LogFileManager.write posts
 * to its own tlog_write thread, file output happens on a second thread.
 */
package com.taobao.tao.log.writer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.LogItem;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.dispatch.LogEventDispatcher;
import com.taobao.tao.log.upload.LogSender;
import com.taobao.tao.log.upload.LogStatistics;

/**
 * 处理写文件、刷新、轮转、发送与分发日志消息的Handler
 */
class WriteHandler extends Handler {
    final LogController controller;

    WriteHandler(LogController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        LogItem item;
        switch (msg.what) {
            case 1: // 写入文件
                item = (LogItem) msg.obj;
                // pendingBytes drops by the item's size as soon as the message is taken, even if
                // formatting then yields null and nothing is written.
                this.controller.pendingBytes -= item.size;

                String result = this.controller.formatItem(item);
                if (result == null) {
                    return;
                }

                if (this.controller.fileManager != null) {
                    this.controller.fileManager.write(result);
                } else {
                    String fileName = null;
                    // In MOREFILE mode the path that LogFileManager.open stored in shared
                    // preferences is reused, so writing continues in the last file. Otherwise, or
                    // when no path is stored, a new path comes from getLogFilePath.
                    if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                        fileName = PreferenceManager.getDefaultSharedPreferences
                                (LogConfig.getContext()).getString("tlog_current_file_name" + LogFileUtils.getProcessName(LogConfig.getContext()), null);
                        if(LogConfig.isDebug()) {
                            Log.i("TLog.LogCache", "The preFileName is : " + fileName);
                        }
                    }
                    if(TextUtils.isEmpty(fileName)) {
                        this.controller.fileManager = new LogFileManager
                                (LogFileUtils.getLogFilePath(LogConfig.getContext(), null));
                    }else {
                        this.controller.fileManager = new LogFileManager(fileName);
                    }
                    if (this.controller.fileManager.open()) {
                        this.controller.fileManager.write(result);
                    } else {
                        // If the file cannot be opened, the write thread's looper quits, so later
                        // messages on this thread are not handled. fileManager stays set to the
                        // unopened manager, whose write drops content because its handler is null.
                        this.controller.writeHandler.getLooper().quit();
                    }

                }
                break;
            case 2: // 刷新缓冲区
                if (this.controller.fileManager != null) {
                    this.controller.fileManager.flushBuffer();

                    // Write success is recorded whenever a manager exists, whatever flushBuffer
                    // returned.
                    LogStatistics.getInstance(LogConfig.getContext()).setWriteSuccess(true);
                } else {
                    LogStatistics.getInstance(LogConfig.getContext()).setWriteSuccess(false);
                }
                break;
            case 3: // 轮转文件
                if (this.controller.fileManager != null) {
                    this.controller.fileManager.rotateFile();
                }
                break;
            case 9: // 分发日志
                item = (LogItem) msg.obj;
                LogEventDispatcher.getInstance().dispatch(item);
                break;
            case 4: // 发送日志
                item = (LogItem) msg.obj;
                if (item != null) {
                    this.controller.pendingBytes -= item.size;

                    String message = this.controller.formatItem(item);
                    if (message == null) {
                        return;
                    }
                    LogSender.getInstance().send(message);
                }
                break;
            case 5: // 修改写线程优先级
                try {
                    // arg1 carries the Process priority value; an invalid value raises
                    // IllegalArgumentException, which is only printed.
                    int msgPriority = msg.arg1;
                    android.os.Process.setThreadPriority(this.controller.writeThread.getThreadId
                            (), msgPriority);
                } catch (IllegalArgumentException arga) {
                    arga.printStackTrace();
                }
        }
    }
}
