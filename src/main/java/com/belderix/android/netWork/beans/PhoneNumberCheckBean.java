/*
 * Plain holder whose six fields, status and message among them, are all strings.
 */
package com.belderix.android.netWork.beans;

public class PhoneNumberCheckBean {
    public String status;
    public String message;
    public String is_set;
    public String has_password;
    public String is_exist;
    public String weixin_nick_name;


}
