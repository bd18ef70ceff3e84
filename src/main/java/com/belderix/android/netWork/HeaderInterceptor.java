/*
 * OkHttp interceptor that sets the "912NetWork" header on every outgoing request to the value
 * given at construction. header() replaces any value already present.
 */
package com.belderix.android.netWork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private final String authToken;

    public HeaderInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("912NetWork", authToken).build());
    }
}
