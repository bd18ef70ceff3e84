/*
 * Volley HTTP stack that sends requests implementing MultipartParams as multipart bodies through
 * Apache HttpClient and passes every other request to HurlStack. executeRequest builds the Apache
 * request with createHttpRequest, which attaches the multipart entity for POST, PUT and PATCH. It
 * then copies the headers and the timeout and runs the request on a new DefaultHttpClient.
 */
package com.belderix.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultipartHurlStack extends HurlStack {

    private static final String TAG = MultipartHurlStack.class.getSimpleName();

    /**
     * The type check selects the path, so only MultipartParams requests reach executeRequest.
     */
    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        if (!(request instanceof MultipartParams)) {
            return super.performRequest(request, additionalHeaders);
        } else {
            return executeRequest(request, additionalHeaders);
        }
    }

    /**
     * setHeader replaces any earlier value with the same name, so when two calls set the same name
     * the later one wins.
     */
    private static void applyHeaders(HttpUriRequest request, Map<String, String> headers) {
        for (String headerName : headers.keySet()) {
            request.setHeader(headerName, headers.get(headerName));
        }
    }

    /**
     * Volley's additional headers are set first and the request's own headers second, so a header
     * present in both ends up with the request's value. A timeout of -1 leaves the client's
     * default socket timeout; any other value becomes the socket read timeout. A new
     * DefaultHttpClient is built from the request's params on each call.
     */
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        HttpUriRequest httpRequest = createHttpRequest(request, additionalHeaders);
        applyHeaders(httpRequest, additionalHeaders);
        applyHeaders(httpRequest, request.getHeaders());
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        if (timeoutMs != -1)
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        return httpClient.execute(httpRequest);
    }

    /**
     * Maps the Volley method code to an Apache request. The legacy GET-or-POST code becomes a POST
     * with a byte-array body when getBody returns data, and a GET otherwise. For POST, PUT and
     * PATCH, the Content-Type from getBodyContentType is added only when no entity was attached,
     * because a multipart entity carries its own content type with the boundary. Any other code,
     * such as HEAD, throws IllegalStateException.
     */
    static HttpUriRequest createHttpRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError {
        int method = request.getMethod();
        switch (method) {
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    String postBodyContentType = request.getBodyContentType();
                    if (postBodyContentType != null) {
                        postRequest.addHeader("Content-Type", postBodyContentType);
                    }
                    HttpEntity entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                    return postRequest;
                } else {
                    return new HttpGet(request.getUrl());
                }
            }
            case Request.Method.GET:
                return new HttpGet(request.getUrl());
            case Request.Method.DELETE:
                return new HttpDelete(request.getUrl());
            case Request.Method.POST: {
                HttpPost postRequest = new HttpPost(request.getUrl());
                attachMultipartEntity(postRequest, request);
                String bodyContentType = request.getBodyContentType();
                if (bodyContentType != null && postRequest.getEntity() == null) {
                    postRequest.addHeader("Content-Type", bodyContentType);
                }
                return postRequest;
            }
            case Request.Method.PUT: {
                HttpPut putRequest = new HttpPut(request.getUrl());
                attachMultipartEntity(putRequest, request);
                String bodyContentType = request.getBodyContentType();
                if (bodyContentType != null && putRequest.getEntity() == null) {
                    putRequest.addHeader("Content-Type", bodyContentType);
                }
                return putRequest;
            }
            case Request.Method.PATCH: {
                HttpPatch patchRequest = new HttpPatch(request.getUrl());
                attachMultipartEntity(patchRequest, request);
                String bodyContentType = request.getBodyContentType();
                if (bodyContentType != null && patchRequest.getEntity() == null) {
                    patchRequest.addHeader("Content-Type", bodyContentType);
                }
                return patchRequest;
            }
            default:
                throw new IllegalStateException("Unknown request method.");
        }
    }

    /**
     * Returns without changes for requests that do not implement MultipartParams. Both maps must
     * be non-null because they are iterated directly. File parts are added first, then each string
     * as a text/plain UTF-8 part. A string part that fails to build is printed and left out, and
     * the remaining parts are still sent. A name used in both maps produces two parts with that
     * name.
     */
    private static void attachMultipartEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request)
            throws AuthFailureError {
        if (!(request instanceof MultipartParams)) {
            return;
        }
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        MultipartParams multipartCase = (MultipartParams) request;
        for (Map.Entry<String, File> entry : multipartCase.getFileParams().entrySet()) {
            entityBuilder.addPart(entry.getKey(), new FileBody(entry.getValue()));
        }
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        for (Map.Entry<String, String> entry : multipartCase.getStringParams().entrySet()) {
            try {
                entityBuilder.addPart(entry.getKey(), new StringBody(entry.getValue(), contentType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpRequest.setEntity(entityBuilder.build());
    }
}
