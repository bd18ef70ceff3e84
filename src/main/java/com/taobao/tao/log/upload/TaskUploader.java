/*
 * Uploads one log file at a time through a shared singleton built on the uploader SDK. upload sets
 * up the SDK manager on first use, builds a request, copies the file into a tmp folder under the
 * log directory and encodes that copy, then hands the task to addToQueue. The manager and current
 * task are kept in fields, so addToQueue and cancel act on the request that upload built most
 * recently.
 */
package com.taobao.tao.log.upload;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.CommandReporter;
import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.UploaderCreator;
import com.uploader.portal.UploaderDependencyImpl;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TaskUploader extends UploaderBase {

    private final static TaskUploader instance = new TaskUploader();
    private IUploaderManager uploaderManager;
    private IUploaderTask currentTask;
    private Map<String, String> extraParams;
    private Map<String, Object> extraData;
    public static TaskUploader getInstance() {
        return instance;
    }

    /**
     * Returns the singleton so callers can chain calls, as in setExtraParams(...).upload(...); the
     * map is later passed to the command reporter when no encoded copy is produced.
     */
    public TaskUploader setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return instance;
    }

    @Override
    public void upload(String filePath, UploadCallback callback) {
        // Initialisation runs only when the manager reports it is not yet initialised; later calls
        // reuse it.
        uploaderManager = UploaderCreator.get();
        if (!uploaderManager.isInitialized()) {
            UploadDependency dependency = new UploadDependency(this, LogConfig.getContext());
            uploaderManager.initialize(LogConfig.getContext(), new UploaderDependencyImpl(LogConfig.getContext(), dependency));
        }

        UploadRequest request = new UploadRequest(this);
        request.bizType = "motu-debug-log";
        request.fileSuffix = ".log";
        if (extraData != null) {
            Map<String, String> params = new HashMap<>();
            params.put("action", JSON.toJSON(extraData).toString());
            request.params = params;
        }

        String tmpPath = null;
        //拷贝文件
        File tmpFile = new File(LogConfig.getLogDir() + File.separator + "tmp");
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        File source = new File(filePath);
        try {
            File dest = LogFileUtils.copyFile(source, new File(tmpFile, source.getName()));
            if (dest != null) {
                tmpPath = encodeFile(dest);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If copying or encoding fails or yields no path, the original file is uploaded and
        // result "7" is reported.
        if (tmpPath != null) {
            request.filePath = tmpPath;
        } else {
            request.filePath = filePath;
            CommandReporter.sendCommandResult(65534, "", "7", extraParams, false, null);
        }

        // currentTask must be set before addToQueue, which uses its path argument only for logging
        // and always submits currentTask.
        currentTask = request;
        addToQueue(request.filePath, callback);
    }

    @Override
    public void addToQueue(String filePath, UploadCallback callback) {
        Log.i("TLog.LogFileUploaderImp", "the file " + filePath + " is addTask to the uploader thread!");
        // Depends on upload having run first, since both uploaderManager and currentTask are
        // assigned only there.
        uploaderManager.uploadAsync(currentTask, new UploadTaskCallback(this, callback), null);
    }


    @Override
    public void cancel() {
        if (currentTask != null && uploaderManager != null) {
            uploaderManager.cancelAsync(currentTask);
        }
    }
}
