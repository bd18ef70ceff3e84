/*
 * Callbacks AboutPresenter drives: a message on failure, or the content array on success.
 */
package com.belderix.android.mvp.about.view;

import com.belderix.android.util.PublicNet;

import org.json.JSONArray;

public interface AboutView extends PublicNet {

    void showMsg(String msg);

    void successAbout(JSONArray jsonArray);

}
