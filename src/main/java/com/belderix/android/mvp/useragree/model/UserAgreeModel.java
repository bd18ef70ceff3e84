/*
 * Model for the user agreement screen; it holds only a tag and issues no requests.
 */
package com.belderix.android.mvp.useragree.model;

public class UserAgreeModel implements UserAgreeModelApi {


    public UserAgreeModel(){

    }

    public String tag = "UserAgree";

}
