/*
 * Response with String totals and a detail list of phone and date entries.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitationDetailBean implements Serializable {
    public String status;
    public String message;
    public String total_score;
    public String amount;
    public String total_amount;
    public ArrayList<detailitem> detail;
    /**
     * detailitem is an inner, not static, class, so each instance references its enclosing
     * InvitationDetailBean, and serialization writes that bean too.
     */
    public class detailitem implements Serializable {
        public String phone;
        public String date;
    }

}
