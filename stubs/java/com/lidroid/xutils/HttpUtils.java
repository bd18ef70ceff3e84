// Stand-in for xUtils 2.x (com.lidroid.xutils.HttpUtils): send() and download() really perform the request with
// HttpURLConnection (to the backend stand-in when belderix.backend is set) on a background thread and report to the callback on the main looper; a status of 300 or more
// is a failure with that code, an I/O error a failure with code 0.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.belderix.android.net.DeviceInfo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private interface Call<T> {
        T run(Handler main) throws Exception;
    }

    /**
     * Returns nothing here, whereas the library's send and download return an HttpHandler that can
     * cancel the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        execute(callBack, main -> {
            HttpURLConnection connection = connect(url, method.name(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection, body, null);
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        execute(callBack, main -> {
            HttpURLConnection connection = connect(url, "GET", null);
            File file = new File(target);
            try (OutputStream out = new FileOutputStream(file)) {
                copy(connection, out, (total, current) -> main.post(() -> callBack.onLoading(total, current, false)));
            }
            return file;
        });
    }

    private static <T> void execute(RequestCallBack<T> callBack, Call<T> call) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                ResponseInfo<T> response = new ResponseInfo<>(call.run(main));
                main.post(() -> callBack.onSuccess(response));
            } catch (Exception e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(0, e.toString(), e);
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        });
    }

    private static HttpURLConnection connect(String url, String method, RequestParams params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(DeviceInfo.backendUrl(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (params != null) {
            params.writeTo(connection);
        }
        int code = connection.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code, "HTTP " + code + " " + connection.getResponseMessage(), null);
        }
        return connection;
    }

    private interface Progress {
        void report(long total, long current);
    }

    private static void copy(HttpURLConnection connection, OutputStream out, Progress progress) throws Exception {
        long total = connection.getContentLengthLong();
        long current = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                current += n;
                if (progress != null && System.currentTimeMillis() - reported >= 500) {
                    reported = System.currentTimeMillis();
                    progress.report(total, current);
                }
            }
        }
    }
}
