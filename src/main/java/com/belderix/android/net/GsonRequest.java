/*
 * Volley request that parses a JSON response body into an object of a given class with Gson and
 * passes it to a listener. The constructors store the target class, the optional headers and the
 * listener, and install the default retry policy. Volley then calls getHeaders before sending,
 * parseNetworkResponse on the raw reply, and deliverResponse with the parsed object.
 */
package com.belderix.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders;
    private final Class<T> mClazz;

    /**
     * Shortcut for a GET request with no extra headers.
     */
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, null, listener, errorListener);
        setRetryPolicy(null);
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        setRetryPolicy(null);
        mListener = listener;
    }

    /**
     * A null headers map falls back to the parent's headers; a non-null map is returned as given.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders == null ? super.getHeaders() : mHeaders;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * Passing null installs the default policy: a 15000 ms initial timeout, one retry and a
     * backoff multiplier of 1.0. On the retry the timeout grows by itself times 1.0, from 15000 to
     * 30000 ms. The constructors pass null, so each request starts with this policy.
     */
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy != null) {
            return super.setRetryPolicy(retryPolicy);
        }
        return super.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
    }

    /**
     * Decodes the body with the charset named in the response headers and builds a cache entry
     * from those headers. Only an unsupported charset is turned into a ParseError here.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new com.google.gson.Gson().fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
