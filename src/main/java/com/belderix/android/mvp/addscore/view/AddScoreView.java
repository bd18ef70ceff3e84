/*
 * Receives add-score results: either the parsed reply on success or a message to show.
 */
package com.belderix.android.mvp.addscore.view;

import org.json.JSONObject;

public interface AddScoreView {

    void successAddScore(JSONObject jsonObject);

    void showAddScoreMsg(String s);
}
