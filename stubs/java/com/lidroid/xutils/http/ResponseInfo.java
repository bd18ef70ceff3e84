// Stand-in for xUtils 2.x (com.lidroid.xutils.http.ResponseInfo): the result of a request, as result and under its
// shrunk name a.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;
    public final T a;

    public ResponseInfo(T result) {
        this.result = result;
        this.a = result;
    }
}
