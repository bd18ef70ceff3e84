/*
 * Serializable data holder for one market group entry: text, logo and link strings plus two
 * integer flags.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class MarketGroupItemBean implements Serializable {

    public String item_auth;
    public String item_flag;
    public String item_logo_url;
    public String item_title;
    public String item_vice_title;
    public String item_url;
    public int item_is_available;

    public int item_is_gif;
}
