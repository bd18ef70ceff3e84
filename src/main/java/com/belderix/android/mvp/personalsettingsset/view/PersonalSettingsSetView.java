/*
 * Outcome callbacks for saving personalized settings: success, a user-facing failure message, or
 * the VolleyError.
 */
package com.belderix.android.mvp.personalsettingsset.view;

import com.android.volley.VolleyError;

/**
 * 个性化设置之设置基本信息视图
 */
public interface PersonalSettingsSetView {

    void success();

    void fail(String message);

    //volley 错误提示
    void failError(VolleyError volleyError);

}
