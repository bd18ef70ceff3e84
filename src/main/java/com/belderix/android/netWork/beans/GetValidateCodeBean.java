/*
 * Flat public-field response in which flags such as is_register and counters such as total_score
 * are all Strings, so callers compare them as text.
 */
package com.belderix.android.netWork.beans;

public class GetValidateCodeBean {

    public String nick_name;
    public String image_url;
    public String weixin_nick_name;
    public String is_register;
    public String total_score;//用户总积分
    public String new_message_amount;
    public String task_amount;
    public String is_set;
    public String has_password;

    public String message;
    public String status;
}
