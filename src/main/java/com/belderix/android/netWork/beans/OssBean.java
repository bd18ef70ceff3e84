/*
 * Extends BaseCommonBean with one string content field for the response body.
 */
package com.belderix.android.netWork.beans;

public class OssBean extends BaseCommonBean {
    public String content;
}
