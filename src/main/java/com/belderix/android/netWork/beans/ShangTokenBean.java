/*
 * Extends CommonBean with one extra string field, mall_token.
 */
package com.belderix.android.netWork.beans;

public class ShangTokenBean extends CommonBean{

    public String mall_token;

}
