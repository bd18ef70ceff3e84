/*
 * Drives a serial upload queue kept by its LogStatistics owner. Message 4 appends a file path and
 * posts message 2. Message 2 checks the owner's upload condition, drops unusable files from the
 * head, starts uploading the first remaining file and removes it, or reports completion when the
 * list is empty. Message 3 cancels the active upload. Uploads go to the owner's uploader when one
 * is set, otherwise to the TaskUploader singleton.
 */
package com.taobao.tao.log.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.tao.log.CommandReporter;
import com.taobao.tao.log.LogWriter;

import java.io.File;

class UploadHandler extends Handler {
    final LogStatistics owner;

    UploadHandler(LogStatistics ins, Looper looper) {
        super(looper);
        owner = ins;
    }

    @Override
    public void handleMessage(Message msg) {
        String filename;
        File logFile;

        switch (msg.what) {
            case 2:
                if (owner.canUpload()) {
                    if (owner.pendingFiles.size() > 0) {
                        filename = null;
                        // 移除不存在或者大小为0的文件
                        while (owner.pendingFiles.size() > 0) {
                            filename = (String) owner.pendingFiles.get(0);
                            logFile = new File(filename);
                            if (!logFile.exists() || logFile.length() == 0) {
                                CommandReporter.sendCommandResult(65534, "the size of " + filename + " is 0 or the file isn't exists!", "4", owner.extraParams, false, null);
                                owner.pendingFiles.remove(0);
                                logFile.delete();
                            } else {
                                break;
                            }
                        }

                        if (owner.pendingFiles.size() == 0) {
                            // When every pending file was discarded, this returns without
                            // notifyResult or finishUpload, unlike the empty-list branch below.
                            return;
                        }

                        owner.reportCommand(65534, "开始上传Log文件 ：" + filename, null, owner.extraParams, true);

                        // 上传队列中的第一个文件
                        if (owner.uploader != null) {
                            owner.uploader.upload(filename, new UploadListener(owner, filename));
                        } else {
                            TaskUploader.getInstance().setExtraParams(owner.extraParams).upload(filename, new UploadListener(owner, filename));
                        }
                        // The head entry is removed once upload returns, so it leaves the list
                        // whether or not the upload later succeeds.
                        owner.pendingFiles.remove(0);
                        LogWriter.log(LogStatistics.TAG, "Current upload task has finished and to upload next -->  " + filename);

                   } else {
                        owner.notifyResult("日志文件上传完毕！", true, "0", "");
                        owner.finishUpload();
                   }
                } else {
                    // A failed condition check stops the whole queue through cancelUpload and
                    // reports result "5".
                    owner.cancelUpload();
                    owner.notifyResult("网路状态不符合上传条件！", false, "5", "");
                }
                break;
            case 3:
                if (owner.uploader != null) {
                    owner.uploader.cancel();
                } else {
                    TaskUploader.getInstance().cancel();
                    LogWriter.log(LogStatistics.TAG, "Cancel : the mCurrentUploadFileInfo is null !");
                }

                owner.cancelUpload();
                owner.notifyResult("网络状态变更，不符合上传日志条件停止上传！", false, "5", "");
                break;
            case 4:
                // 将待上传的文件添加到待上传的文件列表中
                filename = (String) msg.obj;
                owner.pendingFiles.add(filename);
                owner.handler.sendEmptyMessage(2);
                break;

        }
    }
}
