package com.taobao.tao.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * after process the command message, send report back
 * <p/>
 * int command;   // 命令号
 * int taskId;  // 任务ID
 * int serialNumber;  // 当前包的序列号
 * String user;   // 用户ID
 * boolean success;  // 是否成功
 * String session;
 * String errMsg;  // 错误信息
 * String errCode;  // 错误码
 * String version;  // 版本号
 * JSON data;  // 数据
 * String deviceId;  // 设备号
 * String appVersion;   // APP版本
 * String appkey;
 *
 */
public class CommandReporter {

    /**
     * after process command message, send result back
     */
    public static void sendCommandResult(int command, String errMsg, String errCode, Map<String, String> commandBody, boolean success, JSON data) {
        JSONObject map = new JSONObject();
        map.put("version", "1.0");
        map.put("appVersion", LogConfig.getAppVersion());
        map.put("appkey", LogConfig.getAppKey());
        map.put("command", command);
        map.put("data", data);
        // "" is used only when the whole body is null. A body without a session key puts null.
        map.put("session", commandBody == null? "" : commandBody.get("session"));
        map.put("errCode", errCode);
        map.put("user", LogConfig.getUserId());
        map.put("errMsg", errMsg);
        // A missing body gives 0. A body present but without serialNumber or taskId makes
        // parseInt(null) throw NumberFormatException, and nothing is uploaded.
        map.put("serialNumber", Integer.parseInt(commandBody == null ? "0" : commandBody.get("serialNumber")));
        map.put("success", success);
        map.put("deviceId", LogConfig.getDeviceId());
        map.put("taskId", Integer.parseInt(commandBody == null ? "0" : commandBody.get("taskId")));
        // taskId goes to upload as the raw string, while the JSON carries it parsed to an int.
        UploadManager.getInstance().upload(LogConfig.getContext(), commandBody == null? "" : commandBody.get("userId"), commandBody == null? "" : commandBody.get("serviceId"), map, commandBody == null ? "" : commandBody.get("taskId"));
    }


}
