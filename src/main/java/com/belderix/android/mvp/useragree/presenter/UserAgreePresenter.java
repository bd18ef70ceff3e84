/*
 * Binds a UserAgreeView and a new UserAgreeModel at construction and declares no further methods.
 */
package com.belderix.android.mvp.useragree.presenter;

import com.belderix.android.mvp.useragree.model.UserAgreeModel;
import com.belderix.android.mvp.useragree.model.UserAgreeModelApi;
import com.belderix.android.mvp.useragree.view.UserAgreeView;

public class UserAgreePresenter {

    private UserAgreeView view;

    /**
     * Typed as the interface, so another UserAgreeModelApi could be substituted here.
     */
    private UserAgreeModelApi model;

    public UserAgreePresenter(UserAgreeView view){
        this.view = view;
        model = new UserAgreeModel();
    }

}
