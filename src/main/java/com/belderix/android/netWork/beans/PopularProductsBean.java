/*
 * Holds a status, a message, an item count and a list of MainInfoItemBean entries.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class PopularProductsBean {

    public String status;
    public int amount;
    public String message;
    public List<MainInfoItemBean> content;


}
