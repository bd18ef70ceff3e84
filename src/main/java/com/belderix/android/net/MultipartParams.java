/*
 * Volley requests implementing this are sent by MultipartHurlStack as multipart bodies.
 */
package com.belderix.android.net;

import java.io.File;
import java.util.Map;

/**
 * MultipartHurlStack 文件上传请求的参数实现
 */
public interface MultipartParams {

    Map<String, File> getFileParams();

    Map<String, String> getStringParams();

}
