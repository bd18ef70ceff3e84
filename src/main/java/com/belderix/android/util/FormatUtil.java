/*
 * Static format checks for user input, each testing a string against a fixed regular expression
 * and returning a boolean. The methods share no state and can be called in any order. isMobileNO,
 * isName and isPwd return false for null or empty input, while isPhone and validPhoneNum read the
 * length directly and so need a non-null string.
 */
package com.belderix.android.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>功能描述：</b>格式验证工具
 */
public class FormatUtil {

	/**
	 * 验证手机
	 *
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {  
	  		if (TextUtils.isEmpty(mobiles)) {  
	            return false;  
	        }  
	        // Eleven digits: a 1, then one of 3 to 9, then nine more. For example, 13912345678
	        // passes and 12912345678 fails on its second digit.
	        String s="^1[3456789][0-9]{9}$";  
	        return mobiles.matches(s);  
	    }  
     /**
       * @param telPhone 电话号码：固话(带区号)、手机号码
       * @return 是电话号码：true,不是电话号码：false
       */
       public static boolean isPhone(String telPhone){
                Pattern phoneFix = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$"); // 验证带区号的
                Pattern phoneMob = Pattern.compile("^[1-9]{1}[0-9]{5,8}$"); // 验证没有区号的

               // Input longer than nine characters must be an area code plus number, e.g.
               // 0755-123456 (length 11) passes phoneFix. Input of nine or fewer characters must
               // be 6 to 9 digits not starting with 0, e.g. 12345678.
               if (telPhone.length() > 9) {
                      Matcher m = phoneFix.matcher(telPhone);
                       if (m.matches()) {
                              return true;
                       } else {
                             return false;
                      }
               } else {
                       Matcher m = phoneMob.matcher(telPhone);
                      if (m.matches()) {
                             return true;
                      } else {
                             return false;
                      }
              }
        }
         
     
    //验证姓名的格式
    public static boolean isName(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        // The * quantifier accepts any length, so only the emptiness check above rejects an empty
        // name. Spaces and punctuation fail.
        String regex="^[0-9a-zA-Z\\u4e00-\\u9fa5]*$";
        return name.matches(regex);
    }
     
    //验证密码的格式
    public static boolean isPwd(String pwd){
        if(TextUtils.isEmpty(pwd)){
            return false;
        }
        String regex="^[A-Za-z0-9]{6,20}$";
        return pwd.matches(regex);
    }
    /**
     * 根据电话类型和电话号码验证
     * @param phoneType
     * @param phoneNum
     * @return
     */
    public static boolean validPhoneNum(String phoneType, String phoneNum){
		Pattern p1, p2;
		boolean b = false;
		// p1 is optional as a whole, so it would match an empty string; the length checks below
		// keep it to 11-character input.
		p1 = Pattern.compile("^(((13[0-9]|14[57]|15[012356789]|17[0123456789]|18[0123456789]|19[0123456789]))+\\d{8})?$");
		p2 = Pattern.compile("^0[0-9]{2,3}(\\-)?\\d{7,8}((\\-)?\\d{1,5})?$");
		// Type "0" accepts only an 11-character mobile number such as 13812345678. Type "1"
		// accepts only a fixed line of 11 to 15 characters such as 010-12345678. Type "2" accepts
		// either, and any other type leaves b false.
		if ("0".equals(phoneType)) {
			if (phoneNum.length() != 11) {
				b = false;
			} else {
				Matcher m = p1.matcher(phoneNum);
				b = m.matches();
			}
		} else if ("1".equals(phoneType)) {
			if (phoneNum.length() < 11||phoneNum.length()>=16) {
				b = false;
			} else {
				Matcher m = p2.matcher(phoneNum);
				b = m.matches();
			}
		}else if("2".equals(phoneType)){
			// 手机号码或固话均可
			if (phoneNum.length() != 11) {
				Matcher m = p2.matcher(phoneNum);
				b = m.matches();
			} else {
				// For type "2", an 11-character string that fails the mobile pattern gets a second
				// try as a fixed line, e.g. 01012345678 (0, then 10, then eight digits).
				Matcher m = p1.matcher(phoneNum);
				b = m.matches();
				if(!b){
					m = p2.matcher(phoneNum);
					b = m.matches();
				}
			}
		}
		return b;
    }

}
