/*
 * Flat Serializable bean of public Strings, status and message among them, so it can go whole
 * through Java serialization.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class InvitationBean implements Serializable {
    public String logo;
    public String title;
    public String rule;
    public String description;
    public String status;
    public String message;
    public String url;
}
