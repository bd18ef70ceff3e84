/*
 * Reports the result of a URL fetch: response text on success, error text otherwise.
 */
package com.belderix.android.mvp.url.callback;

public interface UrlCallback {
    void successGetUrl(String response);
    void getUrlErro(String error);
}
