/*
 * Empty marker interface that UserAgreeModel implements; it declares no methods.
 */
package com.belderix.android.mvp.useragree.model;

public interface UserAgreeModelApi {

}
