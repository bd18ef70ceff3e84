// Stand-in for xUtils 2.x (com.lidroid.xutils.http.RequestParams, shrunk names): a(name, value) adds a header,
// b(name, value) a form field; writeTo puts both on a connection (fields as a UTF-8 form body).
package com.lidroid.xutils.http;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final StringBuilder body = new StringBuilder();

    public void a(String name, String value) {
        headers.put(name, value);
    }

    public void b(String name, String value) {
        body.append(body.length() == 0 ? "" : "&").append(Uri.encode(name)).append('=')
                .append(Uri.encode(value == null ? "" : value));
    }

    public void writeTo(HttpURLConnection connection) throws IOException {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body.length() > 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
