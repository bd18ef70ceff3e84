// Stand-in for xUtils 2.x (com.lidroid.xutils.http.client.HttpRequest): only the method names the app sends with.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
