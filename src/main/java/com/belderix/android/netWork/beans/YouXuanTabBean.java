/*
 * Serializable page holder with an int status, two counts and a list of YouXuanGoodsBean.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class YouXuanTabBean implements Serializable {
    public int status;
    public String message;
    public int total_amount;
    public int amount;

    public List<YouXuanGoodsBean> content;

}
